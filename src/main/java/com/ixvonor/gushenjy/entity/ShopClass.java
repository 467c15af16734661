package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

/**
 * A shop category, kept in the preferences.
 */
public class ShopClass implements Serializable {

}
