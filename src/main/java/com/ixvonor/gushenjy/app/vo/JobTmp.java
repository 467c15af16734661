/*
 * Holds one work-history item as strings. Only jobName has a setter, so other code can only read
 * the remaining fields.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A work-experience certification item (Gson).
 */
public class JobTmp implements Serializable {

	private String job_id;
	private String jobName;
	private String company;
	private String begin_time;
	private String end_time;
	private String images;
	private String status;

	public String getJob_id() {
		return job_id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getCompany() {
		return company;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getImages() {
		return images;
	}

	public String getStatus() {
		return status;
	}
}
