// Replaces com.lyn.wkxannotationlib (not served by any registry): date formatting.
package com.lyn.wkxannotationlib.utils.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
