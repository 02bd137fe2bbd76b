// Stand-in for the ArcGIS Runtime SDK's FeatureEditResult: outcome of one add, update or delete.
package com.esri.core.map;

public class FeatureEditResult {
	private final int objectId;
	private final boolean success;

	public FeatureEditResult(int objectId, boolean success) {
		this.objectId = objectId;
		this.success = success;
	}

	public int getObjectId() {
		return objectId;
	}

	public boolean isSuccess() {
		return success;
	}
}
