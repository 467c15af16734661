/*
 * Holds the base API address; the update request URL appends its query string to it.
 */
package com.ixvonor.gushenjy.app.vo;

/**
 * 常量定义
 */
public interface Constant {
	public static final String URL = "http://open.api.example/api/app";//外网服务器
}
