package com.ixvonor.gushenjy.utils;

import android.graphics.Bitmap;

/**
 * A picture chosen for upload: its bitmap, its local path and, once uploaded, its URL.
 */
public class ImageItem {

	private Bitmap bitmap;
	private String imagePath;
	private String imgUrl;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
