package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

/**
 * Goods coming soon, kept in the preferences.
 */
public class WillTheNewGoods implements Serializable {

}
