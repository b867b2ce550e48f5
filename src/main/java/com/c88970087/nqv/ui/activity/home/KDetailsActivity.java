/*
 * Activity whose layout id is 0 and whose initViews does nothing.
 */
package com.c88970087.nqv.ui.activity.home;

import com.c88970087.nqv.base.BaseActivity;

public class KDetailsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }
}
