/*
 * Plain serialisable holder for one user account: a numeric id, an account number, a state and a
 * type as text, and a Bitmap image, all set and read through accessors with no logic of their own.
 */
package com.ixvonor.gushenjy.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserAccount implements Serializable{
    /**
     * Zero until setUserAccountId is called, while the other fields stay null until set.
     */
    private long userAccountId;
    private String userAccountNum;
    private String userAccounState;
    private String accounType;
    private Bitmap bitmap; 

    public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public long getUserAccountId() {
		return userAccountId;
	}
	public void setUserAccountId(long userAccountId) {
		this.userAccountId = userAccountId;
	}
	public String getUserAccountNum() {
		return userAccountNum;
	}
	public void setUserAccountNum(String userAccountNum) {
		this.userAccountNum = userAccountNum;
	}
	public String getUserAccounState() {
		return userAccounState;
	}
	public void setUserAccounState(String userAccounState) {
		this.userAccounState = userAccounState;
	}
	public String getAccounType() {
		return accounType;
	}
	public void setAccounType(String accounType) {
		this.accounType = accounType;
	}
}
