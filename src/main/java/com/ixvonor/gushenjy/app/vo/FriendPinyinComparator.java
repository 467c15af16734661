/*
 * Orders Friend objects by their sort letters, with "@" first, "#" last and the rest in String
 * order.
 */
package com.ixvonor.gushenjy.app.vo;

import java.util.Comparator;

public class FriendPinyinComparator implements Comparator<Friend> {

	@Override
	public int compare(Friend o1, Friend o2) {
		return compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

	/** A–Z order of the index letters, "@" first and "#" last. */
	public static int compareLetters(String a, String b) {
		// Example: ("#","B") gives 1 and ("@","#") gives -1; a null first argument throws
		// NullPointerException.
		if (a.equals(b)) {
			return 0;
		} else if (a.equals("@") || b.equals("#")) {
			return -1;
		} else if (a.equals("#") || b.equals("@")) {
			return 1;
		} else {
			return a.compareTo(b);
		}
	}
}
