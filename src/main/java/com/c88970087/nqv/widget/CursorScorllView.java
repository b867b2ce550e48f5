/*
 * A ScrollView that passes each new vertical scroll offset to at most one registered listener,
 * discarding the horizontal offsets.
 */
package com.c88970087.nqv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CursorScorllView extends ScrollView {

    public CursorScorllView(Context context) {
        super(context);
    }

    public CursorScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    OnScrollYChangedListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != listener){
            // t is the new scroll Y in pixels, reported only after ScrollView has handled the
            // change.
            listener.onScrollYChanged(t);
        }
    }

    public void setOnScrollYChangedListener(OnScrollYChangedListener listener) {
        // Passing null stops the callbacks.
        this.listener = listener;
    }

    public interface OnScrollYChangedListener{
        void onScrollYChanged(int posY);
    }
}
