/*
 * Draws a red ring that shrinks from a full circle to nothing over DURATION_MS once start is
 * called. A Runnable posted on a main-thread Handler works out the percentage left from the clock
 * time since start, redraws, and reposts itself every STEP_MS until the value reaches 0. stop, or
 * a fresh start, cancels any pending tick. onDraw reads the shared left field to size the arc.
 */
package com.c88970087.nqv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Round "skip" label with a ring that empties over the countdown. The listener hears the progress
 * left, from 100 down to 0, every STEP_MS.
 */
public class CountDownProgressView extends AppCompatTextView {

    private static final int DURATION_MS = 3000;
    private static final int STEP_MS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private ProgressListener listener;
    private long startTime;
    /**
     * Percent of the countdown left, 100 down to 0; it starts at 100 so the ring is whole before
     * start().
     */
    private int left = 100;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after stop() has cleared the flag.
            if (!running) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            // Worked out from elapsed time, not from a tick count, so late ticks don't slow the
            // ring down: 1500 ms in gives 100 - 1500*100/3000 = 50.
            left = Math.max(0, 100 - (int) (elapsed * 100 / DURATION_MS));
            invalidate();
            // At 0 nothing is reposted, so the listener's last call is onCountDown(0), made
            // exactly once.
            if (left <= 0) {
                running = false;
            } else {
                handler.postDelayed(this, STEP_MS);
            }
            if (listener != null) {
                listener.onCountDown(left);
            }
        }
    };

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
        ringPaint.setColor(Color.RED);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
        // Removing first stops a second start() from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half of the 4-pixel stroke so the ring isn't clipped at the view's edges.
        ringBounds.set(2, 2, getWidth() - 2, getHeight() - 2);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise 360*left/100 degrees; left 25
        // gives a 90-degree arc.
        canvas.drawArc(ringBounds, -90, 360 * left / 100f, false, ringPaint);
    }

    public interface ProgressListener {
        void onCountDown(int leftTime);
    }
}
