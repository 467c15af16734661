/*
 * Answers each pull-down or pull-up gesture by waiting 5000 ms and then reporting a finished
 * refresh or load, with result 0, to the same layout.
 */
package com.ixvonor.gushenjy.widget;

import android.os.Handler;
import android.os.Message;

public class PullableListListener implements PullToRefreshLayout.OnRefreshListener {

	 @Override
       public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
           // 下拉刷新操作
           new Handler() {
               @Override
               public void handleMessage(Message msg) {
                   // 千万别忘了告诉控件刷新完毕了哦！
                   pullToRefreshLayout.refreshFinish(0);
               }
           }.sendEmptyMessageDelayed(0, 5000);
       }

       @Override
       public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
           // 加载操作
           new Handler() {
               @Override
               public void handleMessage(Message msg) {
                   // 千万别忘了告诉控件加载完毕了哦！
                   pullToRefreshLayout.loadmoreFinish(0);
               }
           }.sendEmptyMessageDelayed(0, 5000);
       }

}
