/*
 * A Robolectric test that TimeFormat.isVip accepts an end time 30 days ahead and rejects an end
 * time a day past as well as an empty string. Times are written as yyyy-MM-dd HH:mm:ss in the
 * default time zone.
 */
package com.ixvonor.gushenjy.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** The VIP gate that the paid jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeFormatTest {

	private static String inDays(int days) {
		// The long literal keeps days * 86400000 from overflowing int, since 30 days is
		// 2,592,000,000 ms, which is above int's maximum.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	@Test
	public void vipUntilAFutureEndOnly() {
		assertTrue(TimeFormat.isVip(inDays(30)));
		assertFalse(TimeFormat.isVip(inDays(-1)));
		assertFalse(TimeFormat.isVip(""));
	}
}
