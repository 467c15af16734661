/*
 * Passes its arguments to the shared ImageLoader, which must be configured before this is called.
 */
package com.ixvonor.gushenjy.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows an image from a URL with the image loader.
 */
public class ImageUtils {

	public static void loadImage(DisplayImageOptions options, ImageView view, String url, ImageLoadingListener listener) {
		// The arguments are reordered into displayImage's order: url, view, options, listener.
		ImageLoader.getInstance().displayImage(url, view, options, listener);
	}
}
