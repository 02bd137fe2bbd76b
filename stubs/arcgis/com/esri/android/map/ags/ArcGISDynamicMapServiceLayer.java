// Stand-in for the ArcGIS Runtime SDK's ArcGISDynamicMapServiceLayer: a map service drawn on request;
// the stand-in fetches no images, refresh() only redraws.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISDynamicMapServiceLayer extends Layer {
	public ArcGISDynamicMapServiceLayer(String url) {
		super(url, ServiceLayers.SR, ServiceLayers.FULL_EXTENT);
	}

	public void refresh() {
		invalidateMap();
	}
}
