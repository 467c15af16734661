/*
 * Serializable holder for an education id, image and status, all kept as Strings and null until
 * set; the setters store values without any checks.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

public class EduTmp implements Serializable{
	private String edu_id;
	private String edu_img;
	private String status;
	
	public String getEdu_id() {
		return edu_id;
	}
	public void setEdu_id(String edu_id) {
		this.edu_id = edu_id;
	}
	public String getEdu_img() {
		return edu_img;
	}
	public void setEdu_img(String edu_img) {
		this.edu_img = edu_img;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
