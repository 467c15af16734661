package com.ixvonor.gushenjy.ui;

/**
 * Base of the tab screens, which can't be swiped back; otherwise the same as BaseActivity.
 */
public abstract class NotSwipeBackBaseActivity extends BaseActivity {
}
