package com.esri.core.internal.tasks.e;

import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.d_2;
import com.esri.core.io.EsriServiceException;
import com.esri.core.io.UserCredentials;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a WMS map image as raw bytes, built from the parameters of the given e.
 */
public class d extends d_2<byte[]> {

	private static final long serialVersionUID = 1L;
	
	private String baseUrl = null;
	private Map<String,String> extraParams = null;
	
	@Override
	public Object execute() throws Exception {
		return a();
	}
	
	public d(e params, String url, UserCredentials userCredentials,
			TaskListener<byte[]> callback) {
		super(params, url, userCredentials, callback);
		
		if(params == null) throw new EsriServiceException("The WMS get map task requires input parameters");
		if(!params.validate()) throw new EsriServiceException("At least one parameter is missing or incorrect. The parameter might be version number, layer names, spatial reference, bounds, width or height. ");
		
	}
	
	/**
	 * Only this form splits the query off the service URL. The callback form keeps baseUrl and
	 * extraParams null and sends to serviceURL as given.
	 */
	public d(e params, String url, UserCredentials credentials) {
		this(params, url, credentials, null);
		
		//ArcGIS WMS services could contain extra parameters defined. Advanced users are able to define them at the original servce endpoint.
		//We need to keep the extra parameter and add it to the query.
		if(serviceURL.contains("?")) {
			// For example, "base?k1=v1&k2=v2" gives baseUrl "base" and extraParams {k1=v1, k2=v2}. A
			// URL ending in "?" sets baseUrl but leaves extraParams null.
			String[] urlParts = serviceURL.split("\\?");
			baseUrl = urlParts[0];
			if(urlParts.length == 2) {
				String[] kvps = urlParts[1].split("&");
				extraParams = new HashMap<String, String>();
				for(int i = 0; i<kvps.length; i++) {
					String param = kvps[i];
					String[] kv = param.split("=");
					extraParams.put(kv[0], kv.length > 1 ? kv[1] : "");
				}
			}
		}
	}
	
	public byte[] a() throws Exception {
		// WMS defined params plus the extra parameters bound to the original endpoint
		Map<String, String> reqParams = actionInput.generateRequestParams();
		// The endpoint's extra parameters go in last, so they win over a WMS parameter with the
		// same key.
		if(extraParams!=null)
			reqParams.putAll(extraParams);
		return com.esri.core.internal.io.handler.a.a(baseUrl!=null? baseUrl : serviceURL, reqParams, getServiceCredentials());
	}

}
