/*
 * Sorts friends by passing each one's sortLetters to FriendPinyinComparator.compareLetters, the
 * same rule HomePinyinComparator applies to brokers.
 */
package com.ixvonor.gushenjy.entity;

import com.ixvonor.gushenjy.app.vo.FriendPinyinComparator;

import java.util.Comparator;

/**
 * Orders friends by their index letter.
 */
public class PinyinComparator implements Comparator<FriendList2Entity> {

	@Override
	public int compare(FriendList2Entity o1, FriendList2Entity o2) {
		return FriendPinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
