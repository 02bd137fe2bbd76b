// Stand-in for the ArcGIS Runtime SDK's ArcGISDynamicMapServiceLayer: a map service drawn on request;
// the stand-in fetches no images, refresh() only counts and redraws.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISDynamicMapServiceLayer extends Layer {
	private int refreshCount;

	public ArcGISDynamicMapServiceLayer(String url) {
		super(url, ServiceLayers.SR, ServiceLayers.FULL_EXTENT);
	}

	public void refresh() {
		refreshCount++;
		invalidateMap();
	}

	/** How often refresh() was called. */
	public int getRefreshCount() {
		return refreshCount;
	}
}
