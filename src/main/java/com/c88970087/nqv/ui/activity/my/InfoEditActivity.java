/*
 * Reports 0 from getLayoutId and does nothing in initViews.
 */
package com.c88970087.nqv.ui.activity.my;

import com.c88970087.nqv.base.BaseActivity;

public class InfoEditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }
}
