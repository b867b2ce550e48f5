/*
 * Shows the activity_my layout and does no setup of its own in initViews.
 */
package com.c88970087.nqv.ui.activity.my;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;

public class HelperActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initViews() {

    }


}
