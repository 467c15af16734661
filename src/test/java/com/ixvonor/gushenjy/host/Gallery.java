package com.ixvonor.gushenjy.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** The device's gallery, for the tests: pictures the user can pick, with their file paths. */
public class Gallery extends ContentProvider {

	public static final String AUTHORITY = "gallery.test";

	/** Saves a small picture as the gallery holds it; returns the address a pick hands back. */
	public static Uri add(Context context, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file(context, name));
		// PNG is lossless, so compress ignores the quality of 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.parse("content://" + AUTHORITY + "/" + name);
	}

	static File file(Context context, String name) {
		return new File(context.getFilesDir(), name + ".png");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Projection, selection and sort order are ignored, and every query gives one row holding
		// only the DATA column, even for a name that add never wrote.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { file(getContext(), uri.getLastPathSegment()).getAbsolutePath() });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The mode is ignored, so the file always opens read-only, and a name with no file behind
		// it throws FileNotFoundException.
		return ParcelFileDescriptor.open(file(getContext(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
