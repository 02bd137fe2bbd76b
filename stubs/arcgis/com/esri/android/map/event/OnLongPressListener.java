// Stand-in for the ArcGIS Runtime SDK's OnLongPressListener: long press on the map at screen x/y.
package com.esri.android.map.event;

public interface OnLongPressListener {
	boolean onLongPress(float x, float y);
}
