// Stand-in for the ArcGIS Runtime SDK's ArcGISTiledMapServiceLayer: a cached map service shown as a base
// map; the stand-in fetches no tiles.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISTiledMapServiceLayer extends Layer {
	public ArcGISTiledMapServiceLayer(String url) {
		super(url, ServiceLayers.SR, ServiceLayers.FULL_EXTENT);
	}
}
