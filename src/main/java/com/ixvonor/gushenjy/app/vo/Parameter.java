/*
 * Shared statics: a temp image folder path under external storage, computed once at class load,
 * and a mutable global URL list.
 */
package com.ixvonor.gushenjy.app.vo;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class Parameter {
	public static final String imgPath = Environment
			.getExternalStorageDirectory() + "/GSImg_tmp/";
	
	public static List<String> listUrl = new ArrayList<String>();
	
}
