/*
 * Holds a super type and a sub type as strings, readable only through getters.
 */
package com.example.farmmachineryhousekeeper.utils;

public class DeviceType {
	private String superType;
	private String subType;

	public String getSuperType() {
		return superType;
	}

	public String getSubType() {
		return subType;
	}

}
