/*
 * Holds two shared string constants, a location key and a location action name.
 */
package com.ixvonor.gushenjy.entity;

/**
 * @Description:一些固定的数据信息
 */
public class Common {
    public final static String LOCATION = "location";//位置
    public final static String LOCATION_ACTION = "locationAction";
}
