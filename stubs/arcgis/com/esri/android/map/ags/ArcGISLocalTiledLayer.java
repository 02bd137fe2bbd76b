// Stand-in for the ArcGIS Runtime SDK's ArcGISLocalTiledLayer: a base map from a tile package file on the
// device; the stand-in reads no tiles.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISLocalTiledLayer extends Layer {
	public ArcGISLocalTiledLayer(String path) {
		super(path, ServiceLayers.SR, ServiceLayers.FULL_EXTENT);
	}
}
