/*
 * Holds an upper and a lower limit as strings, readable only through getters.
 */
package com.example.farmmachineryhousekeeper.utils;

public class CriterionDown {
	private String upperLimit;
	private String lowerLimit;

	public String getUpperLimit() {
		return upperLimit;
	}

	public String getLowerLimit() {
		return lowerLimit;
	}

}
