package com.ixvonor.gushenjy.utils;

import java.io.File;

/**
 * Where the downloaded update of the app is kept.
 */
public class FileUtil {

	/** The downloaded installation file, set by the update service. */
	public static File updateFile;
}
