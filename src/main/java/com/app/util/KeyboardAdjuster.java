/*
 * Keeps content above the soft keyboard by padding the bottom of a given view. The constructor
 * only builds a layout listener for the window's decor view. enable switches the window to resize
 * mode and registers the listener; disable switches to pan mode and unregisters it, so the two
 * calls are meant to be used as a pair.
 */
package com.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardAdjuster {

    private Activity activity;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private View rootView;

    private View contentView;

    public KeyboardAdjuster(Activity activity, View contentView) {
        this.activity = activity;
        rootView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // pads the content view by the height covered by the soft keyboard
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
                // Screen height minus the bottom of the visible frame is the covered strip; for
                // example, a 1920-pixel screen whose visible frame ends at 1100 gives a bottom
                // padding of 820.
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference != 0) {
                    // setPadding is skipped when the value already matches, so repeated layout
                    // passes leave the view alone; when it runs, left, top and right padding are
                    // replaced with 0.
                    if (KeyboardAdjuster.this.contentView.getPaddingBottom() != heightDifference) {
                        KeyboardAdjuster.this.contentView.setPadding(0, 0, 0, heightDifference);
                    }
                } else if (KeyboardAdjuster.this.contentView.getPaddingBottom() != 0) {
                    KeyboardAdjuster.this.contentView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }

    public void enable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Listener registration is limited to KitKat and newer; on older releases only the soft
        // input mode changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void disable() {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
