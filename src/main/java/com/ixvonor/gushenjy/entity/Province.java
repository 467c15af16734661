/*
 * Top of the area tree: each Province holds City entries, which hold County entries. The setters
 * keep the passed list itself, so later changes to that list show here.
 */
package com.ixvonor.gushenjy.entity;

import java.util.List;

/**
 * 省份（或日期选择中的"年"），下辖城市
 */
public class Province {

	private String areaId;
	private String areaName;
	private List<City> cities;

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

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}
}
