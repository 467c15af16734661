package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

/**
 * A new activity notice, kept in the preferences.
 */
public class NewActTipLists implements Serializable {

}
