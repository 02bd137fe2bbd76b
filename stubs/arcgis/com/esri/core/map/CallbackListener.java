// Stand-in for the ArcGIS Runtime SDK's CallbackListener: result or error of a feature layer request.
package com.esri.core.map;

public interface CallbackListener<T> {
	void onCallback(T result);

	void onError(Throwable e);
}
