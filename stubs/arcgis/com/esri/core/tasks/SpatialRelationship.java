// Stand-in for the ArcGIS Runtime SDK's SpatialRelationship: how a query geometry selects features.
package com.esri.core.tasks;

public enum SpatialRelationship {
	INTERSECTS
}
