/*
 * Holds a shared cached thread pool, the public DCIM/Camera directory path computed once when the
 * class loads, and a helper that extracts a single video frame.
 */
package com.ixvonor.gushenjy.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
	static final String TAG = "Utils";
	public static final ExecutorService SERVICE = Executors.newCachedThreadPool();

	public static final String DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.toString() + "/Camera";

	/**
	 * filePath takes precedence over fd, and timeUs is in microseconds. Any failure yields null,
	 * and the retriever is released in every case.
	 */
	public static Bitmap createVideoThumbnail(final String filePath, FileDescriptor fd,
			final long timeUs) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if(filePath!=null){
				retriever.setDataSource(filePath);
			}else{
				retriever.setDataSource(fd);
			}
			bitmap = retriever.getFrameAtTime(timeUs);
		} catch (Throwable ex) {
			// 无法读取的视频文件，返回已取得的结果
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
			}
		}
		return bitmap;
	}
    
}
