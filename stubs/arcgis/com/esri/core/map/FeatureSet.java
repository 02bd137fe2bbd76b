// Stand-in for the ArcGIS Runtime SDK's FeatureSet: the features a query returned.
package com.esri.core.map;

public class FeatureSet {
	private Graphic[] graphics = new Graphic[0];

	public Graphic[] getGraphics() {
		return graphics;
	}

	public void setGraphics(Graphic[] graphics) {
		this.graphics = graphics == null ? new Graphic[0] : graphics;
	}
}
