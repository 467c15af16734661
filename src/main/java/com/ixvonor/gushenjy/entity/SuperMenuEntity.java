/*
 * Plain serialisable holder for a menu entry: an id, a top-level name, a sub-menu name and a list
 * of SubMenuEntity children, all set and read through accessors with no parsing.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.List;

public class SuperMenuEntity implements Serializable{
	private String superMenuName;
	/**
	 * Stays null until setListSubMenuEntities is called; nothing here creates it.
	 */
	private List<SubMenuEntity> listSubMenuEntities;
    private int id;
    private String subMenuName;
    public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
    public String getSuperMenuName() {
		return superMenuName;
	}
	public void setSuperMenuName(String superMenuName) {
		this.superMenuName = superMenuName;
	}
	public List<SubMenuEntity> getListSubMenuEntities() {
		return listSubMenuEntities;
	}
	public void setListSubMenuEntities(List<SubMenuEntity> listSubMenuEntities) {
		this.listSubMenuEntities = listSubMenuEntities;
	}
	public String getSubMenuName() {
		return subMenuName;
	}
	public void setSubMenuName(String subMenuName) {
		this.subMenuName = subMenuName;
	}

}
