/*
 * Shows two labels, a progress bar and two images whose widths split the widget's width by
 * progress/max, with the left image taking the progress share. onSizeChanged and onLayout keep
 * totalWidth current. The split is recomputed and animated each time the window gains focus and on
 * every setProgress call, with each restart cancelling the running pair and sliding each image in
 * from its own side.
 */
package com.c88970087.nqv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c88970087.nqv.R;

public class CustomerProgress extends FrameLayout {

    private static final String TAG = CustomerProgress.class.getSimpleName();

    private TextView leftLabel;
    private TextView rightLabel;
    private ImageView leftRate;
    private ImageView rightRate;
    private ProgressBar progressBar;

    private Context context;
    private int progress = 50;
    private int max = 100;

    /**
     * Stays 0 until the first size change or layout, so a split computed earlier gives both images
     * zero width.
     */
    private float totalWidth = 0f;
    private float leftWidth = 0f;

    private float rate = 0f;

    private String leftText = "";
    private String rightText = "";

    private int duration = 2000;

    private TranslateAnimation leftAnimation;
    private TranslateAnimation rightAnimation;

    public CustomerProgress(Context context) {
        super(context);
        this.context = context;
        // Label text comes from string resources here; the attribute constructor reads it from XML
        // instead, where an unset attribute yields null.
        this.leftText = getResources().getString(R.string.custom_left);
        this.rightText = getResources().getString(R.string.custom_right);
        initView();
    }

    public CustomerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CustomerProgress);
        // Unset progress is 0 here but 50 in the code-only constructor.
        progress = ta.getInteger(R.styleable.CustomerProgress_progress, 0);
        max = ta.getInteger(R.styleable.CustomerProgress_max,100);
        leftText = ta.getString(R.styleable.CustomerProgress_leftText);
        rightText = ta.getString(R.styleable.CustomerProgress_rightText);
        ta.recycle();

        initView();
    }

    private void initView(){
        // Inflated without attaching so the layout's own params are kept; addView at the end puts
        // it in this frame.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_custrom_progress,this,false);
        leftLabel = (TextView)v.findViewById(R.id.customer_left_label);
        rightLabel = (TextView)v.findViewById(R.id.customer_right_label);
        leftRate = (ImageView)v.findViewById(R.id.customer_left_rate);
        rightRate = (ImageView)v.findViewById(R.id.customer_right_rate);
        progressBar = (ProgressBar)v.findViewById(R.id.customer_progress);

        leftLabel.setText(leftText);
        rightLabel.setText(rightText);

        // Max is set before progress so the progress value is clamped against the configured max
        // rather than the bar's previous one.
        progressBar.setMax(this.max);
        progressBar.setProgress(this.progress);

        addView(v);
    }

    /**
     * start animation
     */
    private void startProgressAnimation(){
        if(null != leftAnimation && null != rightAnimation && (leftAnimation.hasStarted() || rightAnimation.hasStarted())){
            leftAnimation.cancel();
            rightAnimation.cancel();
        }


        // Example: progress 30, max 100 and totalWidth 600 give rate 0.3, a 180 px left image and
        // a 420 px right image.
        rate = (this.progress*1.0f) / (this.max * 1.0f);
        leftWidth = totalWidth * rate;

        // The casts require both images to sit in a RelativeLayout within the inflated layout.
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams)leftRate.getLayoutParams();
        leftLayoutParams.width = (int)(leftWidth);
        leftRate.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams)rightRate.getLayoutParams();
        rightLayoutParams.width = (int)(totalWidth - leftWidth);
        rightRate.setLayoutParams(rightLayoutParams);

        Log.e(TAG,"-----------start------->>    " + this.progress + "       " + this.max + "       " + rate + "      " + leftWidth + "      " + totalWidth);

        // Offsets are in pixels: the left image starts shifted left by its own width, the right
        // one shifted right by the left width, and both slide back to 0 with a fixed 1 px vertical
        // offset.
        leftAnimation = new TranslateAnimation(-leftWidth,0f,1,1);
        rightAnimation = new TranslateAnimation(totalWidth - leftWidth,0f,1,1);

        // Infinite restart repeats replay the slide every duration milliseconds until the next
        // start cancels them.
        leftAnimation.setRepeatMode(Animation.RESTART);
        leftAnimation.setRepeatCount(Animation.INFINITE);
        leftAnimation.setDuration(this.duration);

        rightAnimation.setRepeatMode(Animation.RESTART);
        rightAnimation.setRepeatCount(Animation.INFINITE);
        rightAnimation.setDuration(this.duration);

        leftRate.startAnimation(leftAnimation);
        rightRate.startAnimation(rightAnimation);


    }

    /**
     * Appends the given values to the left and right labels.
     */
    public void setLabels(String left,String right){
        // The stored base text is kept, so repeated calls replace the suffix instead of
        // accumulating: base "A" with left "60%" shows "A 60%".
        leftLabel.setText(leftText + " " + left);
        rightLabel.setText(rightText + " " + right);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        totalWidth = right - left;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalWidth = w;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing focus does not stop the animations.
        if(hasWindowFocus){
            startProgressAnimation();
        }
    }

    /**
     * update progress
     */
    public void setProgress(int progress){
        // The raw value feeds rate unchecked while the bar itself clamps it to max; progress 150
        // of 100 gives a left image 1.5 times the widget width.
        this.progress = progress;
        progressBar.setProgress(this.progress);
        startProgressAnimation();
    }
}
