/*
 * Fragment that builds no view, because layout returns null, and frees nothing in releaseMemory;
 * it declares intent-key constants and a YWIMKit field.
 */
package com.ixvonor.gushenjy.ui.home;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.YWIMKit;
import com.ixvonor.gushenjy.ui.BaseFragment;

public class HomeDiscussFragment extends BaseFragment {

    /**
     * Same "targetId" key that HomeDirectSeedingFragment uses when it opens a chat.
     */
    public static final String TARGET_ID = "targetId";
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";

    private YWIMKit mIMKit;

    @Override
    public View layout(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void releaseMemory() {

    }
}
