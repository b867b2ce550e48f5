/*
 * Shows the activity_aboutmy layout with its quit image bound to mImgQuit; initViews adds no
 * setup, so the screen is static.
 */
package com.c88970087.nqv.ui.activity.my;

import android.widget.ImageView;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;

public class AboutMyActivity extends BaseActivity {
    @BindView(R.id.img_quit)
    ImageView mImgQuit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutmy;
    }

    @Override
    protected void initViews() {

    }
}
