// Stand-in for the ArcGIS Runtime SDK's Layer: something a MapView shows, with the spatial reference and
// full extent it brings to the map (null for graphics layers, which take the map's).
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

public abstract class Layer {
	private final String url;
	private final SpatialReference spatialReference;
	private final Envelope fullExtent;
	MapView mapView;

	protected Layer(String url, SpatialReference spatialReference, Envelope fullExtent) {
		this.url = url;
		this.spatialReference = spatialReference;
		this.fullExtent = fullExtent;
	}

	public SpatialReference getSpatialReference() {
		return spatialReference;
	}

	public Envelope getFullExtent() {
		return fullExtent;
	}

	/** Redraws the map this layer is on. */
	protected void invalidateMap() {
		if (mapView != null) {
			mapView.postInvalidate();
		}
	}
}
