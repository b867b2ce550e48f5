/*
 * Shows the activity_guide layout under a title bar, whose text initViews sets to a fixed caption.
 * Tapping back finishes the activity. The generated GuideActivity_ViewBinding fills the view
 * fields and routes back clicks to onViewClicked.
 */
package com.c88970087.nqv.ui.activity.my;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        title.setText("新手教程");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Closes the screen without setting a result.
        finish();
    }
}
