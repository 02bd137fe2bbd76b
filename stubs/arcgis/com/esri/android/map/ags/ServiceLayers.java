// Stand-in support for the ArcGIS Runtime SDK's service layers: the spatial reference and extent they bring.
package com.esri.android.map.ags;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

final class ServiceLayers {
	/**
	 * The app's map services and tile packages are taken to be in WGS84: its parcel tools hand map
	 * coordinates to the feature service and GeometryEngine as 4326.
	 */
	static final SpatialReference SR = SpatialReference.create(4326);
	static final Envelope FULL_EXTENT = new Envelope(-180, -90, 180, 90);

	private ServiceLayers() {
	}
}
