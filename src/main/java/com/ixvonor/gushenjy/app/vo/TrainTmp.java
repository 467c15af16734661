package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * Education certification item and its review status (Gson).
 */
public class TrainTmp implements Serializable {

	private String status;
	private String train_img;

	public String getStatus() {
		return status;
	}

	public String getTrain_img() {
		return train_img;
	}
}
