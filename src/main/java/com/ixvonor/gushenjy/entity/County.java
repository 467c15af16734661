/*
 * Leaf of the Province, City, County tree: only an id and a display name, with no list beneath it.
 */
package com.ixvonor.gushenjy.entity;

/**
 * 区县（或日期选择中的"日"）
 */
public class County {

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
