/*
 * Plain parcel record of id, name and area; ParcelSelectTool creates one for each newly selected
 * feature and detects duplicates by parcelid.
 */
package com.velnenor.ygis.gis.entity;

public class parcel {
	/**
	 *地块id 
	 */
	private String parcelid;
	
	/**
	 * 地块名称
	 */
	private String parcelname;
	/**
	 * 地块面积
	 */
	private double parcelarea;
	
	/**
	 * Leaves both strings null and the area at 0 until the setters run.
	 */
	public parcel()
	{
		super();
	}
	/**
	 * Stores the arguments exactly as given, including nulls.
	 */
	public parcel(String parcelid,String parcelname,double parcelarea)
	{
		super();
		this.parcelid=parcelid;
		this.parcelname=parcelname;
		this.parcelarea=parcelarea;
	}
	
	public String getParcelid() {
		return parcelid;
	}
	public void setParcelid(String parcelid) {
		this.parcelid = parcelid;
	}
	public String getParcelname() {
		return parcelname;
	}
	public void setParcelname(String parcelname) {
		this.parcelname = parcelname;
	}
	public double getParcelarea() {
		return parcelarea;
	}
	public void setParcelarea(double parcelarea) {
		this.parcelarea = parcelarea;
	}
	
	
}
