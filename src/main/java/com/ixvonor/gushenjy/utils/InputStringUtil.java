package com.ixvonor.gushenjy.utils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types.
 */
public class InputStringUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** Mainland mobile numbers: 11 digits starting with 1. */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean checkEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean checkMobileNumber(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}
}
