// Stand-in for the ArcGIS Runtime SDK's EsriServiceException: a request to a service cannot be made or failed.
package com.esri.core.io;

public class EsriServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public EsriServiceException(String message) {
		super(message);
	}
}
