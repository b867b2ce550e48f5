/*
 * Shows a splash screen: it loads a splash image sized to the screen width into an image view and
 * runs a countdown view whose ticks update a seconds label. It opens MainActivity and finishes
 * when the countdown reaches zero or when the countdown view is tapped.
 */
package com.c88970087.nqv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.shop.api.DataCallback;
import com.c88970087.nqv.repository.SplashRepository;
import com.c88970087.nqv.widget.CountDownProgressView;

/**
 * 闪屏界面
 */
public class LunchActivity extends BaseActivity implements View.OnClickListener, CountDownProgressView.ProgressListener {
    private static final String TAG = LunchActivity.class.getSimpleName();

    private CountDownProgressView countDownView;
    private ImageView pageImage;

    private SplashRepository loader;

    //按屏幕宽度加载闪屏图片
    private void loadSplash() {
        // The width in pixels goes to the repository, which returns an image URL through the
        // callback; a failure message is shown as a toast instead.
        int width = getResources().getDisplayMetrics().widthPixels;
        loader.loadSplashImage(width, new DataCallback<String>() {
            @Override
            public void onSuccess(String url) {
                showImage(url);
            }

            @Override
            public void onFailure(String msg) {
                showToast2(msg);
            }

            public void showImage(String url) {
                Glide.with(getBaseContext()).load(url).into(pageImage);
            }
        });

    }

    //倒计时
    @Override
    public void onCountDown(int leftTime) {
        // Integer division turns the tick value into a whole label: leftTime 34 to 66 gives 2 and
        // 1 to 33 gives 1. For 0, Java truncates (-1)/33 to 0, so the label still reads 1 on the
        // final tick before the switch.
        int left = (leftTime - 1) / 33 + 1;
        countDownView.setText(left + "秒");
        if (leftTime <= 0) {//倒计时结束，进入主界面
            startActivity(new Intent(LunchActivity.this,MainActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lunch;
    }

    @Override
    protected void initViews() {
        countDownView = (CountDownProgressView) findViewById(R.id.countDown);
        pageImage= (ImageView) findViewById(R.id.show_page);

        // The repository and pageImage must exist before loadSplash, since its callback loads into
        // pageImage; the listener is set before start so ticks reach onCountDown.
        loader = new SplashRepository();
        loadSplash();

        countDownView.setProgressListener(this);
        countDownView.setOnClickListener(this);
        countDownView.start();
    }

    @Override
    public void onClick(View v) {
        countDownView.stop();
        //跳转到主界面
        startActivity(new Intent(LunchActivity.this,MainActivity.class));
        finish();
    }
}
