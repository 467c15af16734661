/*
 * A menu option identified only by its name: equals and hashCode both use subMenuName, so options
 * with equal names match.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

/**
 * An option of a filter menu.
 */
public class SubMenuEntity implements Serializable {

	private String subMenuName;

	public String getSubMenuName() {
		return subMenuName;
	}

	public void setSubMenuName(String subMenuName) {
		this.subMenuName = subMenuName;
	}

	@Override
	public boolean equals(Object o) {
		// A null name never equals anything, not even this same object.
		return o instanceof SubMenuEntity && subMenuName != null && subMenuName.equals(((SubMenuEntity) o).subMenuName);
	}

	@Override
	public int hashCode() {
		return subMenuName == null ? 0 : subMenuName.hashCode();
	}
}
