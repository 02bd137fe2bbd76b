// Stand-in for the ArcGIS Runtime SDK's OnStatusChangedListener: the map reports its initialisation.
package com.esri.android.map.event;

public interface OnStatusChangedListener {
	enum STATUS {
		INITIALIZED
	}

	void onStatusChanged(Object source, STATUS status);
}
