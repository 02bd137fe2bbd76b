// Stand-in for the ArcGIS Runtime SDK's OnSingleTapListener: single tap on the map at screen x/y.
package com.esri.android.map.event;

public interface OnSingleTapListener {
	void onSingleTap(float x, float y);
}
