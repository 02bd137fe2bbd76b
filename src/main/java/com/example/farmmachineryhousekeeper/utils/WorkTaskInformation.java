/*
 * Pairs a work type string with a list of limit criteria, both readable only through getters.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.util.List;

public class WorkTaskInformation {
	private String workType;
	private List<CriterionDown> listCriterion;

	public String getWorkType() {
		return workType;
	}

	public List<CriterionDown> getListCriterion() {
		return listCriterion;
	}

}
