// Stand-in for the Hikvision VMS SDK's Camera: a monitoring point as the app fills it in.
package com.hikvision.sdk.net.bean;

import java.io.Serializable;

public class Camera implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ID;
	private String name;
	private String sysCode;
	private int type;
	private int isOnline;
	private String userCapability;
	private int collectedFlag;
	private int cascadeFlag;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public void setUserCapability(String userCapability) {
		this.userCapability = userCapability;
	}

	public void setCollectedFlag(int collectedFlag) {
		this.collectedFlag = collectedFlag;
	}

	public void setCascadeFlag(int cascadeFlag) {
		this.cascadeFlag = cascadeFlag;
	}
}
