/*
 * Image-loading listener that fades each image in for 500 ms the first time its URI finishes
 * loading, sharing one instance and one URI list across all views.
 */
package com.ixvonor.gushenjy.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static AnimateFirstDisplayListener listener=null;
	/**
	 * URIs already animated; the list only grows, so each URI fades in once per instance.
	 */
	final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	
	public static AnimateFirstDisplayListener getInstance(){
		if(listener==null){
			listener=new AnimateFirstDisplayListener();
		}
		return listener;
	}
	
	public List<String> getDisplayedImages(){
		return displayedImages;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// Assumes the target view is an ImageView; any other view type throws
			// ClassCastException.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
