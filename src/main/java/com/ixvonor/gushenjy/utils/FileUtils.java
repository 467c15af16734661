package com.ixvonor.gushenjy.utils;

import android.graphics.Bitmap;

import com.ixvonor.gushenjy.app.vo.Parameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves chosen pictures under Parameter.imgPath and deletes files.
 */
public class FileUtils {

	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(Parameter.imgPath);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Deletes the file, or the folder with all it holds. */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
