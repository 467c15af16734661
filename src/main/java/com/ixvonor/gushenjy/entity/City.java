/*
 * Middle node of a Province, City, County tree. A Province owns City entries, and each City owns
 * its County list, with no link back to its parent.
 */
package com.ixvonor.gushenjy.entity;

import java.util.List;

/**
 * 城市（或日期选择中的"月"），下辖区县
 */
public class City {

	private String areaId;
	private String areaName;
	private List<County> counties;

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

	public List<County> getCounties() {
		return counties;
	}

	public void setCounties(List<County> counties) {
		this.counties = counties;
	}
}
