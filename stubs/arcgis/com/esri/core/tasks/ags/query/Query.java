// Stand-in for the ArcGIS Runtime SDK's Query: where clause, geometry filter and its spatial reference.
package com.esri.core.tasks.ags.query;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.tasks.SpatialRelationship;

public class Query {
	private String where;
	private boolean returnGeometry;
	private SpatialReference inSpatialReference;
	private Geometry geometry;
	private SpatialRelationship spatialRelationship = SpatialRelationship.INTERSECTS;

	public void setWhere(String where) {
		this.where = where;
	}

	public String getWhere() {
		return where;
	}

	public void setReturnGeometry(boolean returnGeometry) {
		this.returnGeometry = returnGeometry;
	}

	public boolean isReturnGeometry() {
		return returnGeometry;
	}

	public void setInSpatialReference(SpatialReference sr) {
		this.inSpatialReference = sr;
	}

	public SpatialReference getInSpatialReference() {
		return inSpatialReference;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	/**
	 * Unlike the ArcGIS SDK's Query, this stub offers no getSpatialRelationship to read the value
	 * back.
	 */
	public void setSpatialRelationship(SpatialRelationship relationship) {
		this.spatialRelationship = relationship;
	}
}
