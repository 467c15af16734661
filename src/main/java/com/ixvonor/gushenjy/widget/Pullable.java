package com.ixvonor.gushenjy.widget;

/**
 * Lets the pull layout ask whether the content is at its top or bottom edge.
 */
public interface Pullable {

    
    /**
     * 判断是否可以下拉刷新，即是否滑动到顶部
     * 
     * @return true:如果可以下拉刷新；false不可以下拉刷新
     */
    public boolean canPullDown();
    
    /**
     * 判断是否可以上拉加载，即是否滑动到底部
     * 
     * @return true:如果可以上拉加载；false不可以上拉加载
     */
    public boolean canPullUp();
}
