/*
 * Sorts brokers by passing each one's sortLetters to FriendPinyinComparator.compareLetters, so
 * brokers and friends share one letter order.
 */
package com.ixvonor.gushenjy.entity;

import com.ixvonor.gushenjy.app.vo.FriendPinyinComparator;

import java.util.Comparator;

/**
 * Orders brokers by their index letter.
 */
public class HomePinyinComparator implements Comparator<BrokerListEntity> {

	@Override
	public int compare(BrokerListEntity o1, BrokerListEntity o2) {
		return FriendPinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
