/*
 * Plain Serializable bean of three list fields set and read through accessors, so the whole
 * selection can be carried as one Intent extra.
 */
package com.example.digitalfarm.utils;

import java.io.Serializable;
import java.util.List;

/**
 * 地图选择地块的结果（ParcelDisplay 以 "parcelinfo" 返回给调用者）：选中地块的 id、名称、编号，下标一一对应。
 */
public class ShowMap implements Serializable {

	/**
	 * A fixed serialVersionUID means serialized instances are matched by this declared id rather
	 * than by one computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private List<String> id;
	private List<String> parcelName_list;
	private List<String> plotNumber;

	public List<String> getId() {
		return id;
	}

	public void setId(List<String> id) {
		this.id = id;
	}

	public List<String> getParcelName_list() {
		return parcelName_list;
	}

	public void setParcelName_list(List<String> parcelName_list) {
		this.parcelName_list = parcelName_list;
	}

	public void setPlotNumber(List<String> plotNumber) {
		this.plotNumber = plotNumber;
	}
}
