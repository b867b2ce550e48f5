// Stand-in for com.sunfusheng.marqueeview.MarqueeView, which no registry serves: shows the texts one
// after another, switching every few seconds.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private List<CharSequence> notices = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        // Ignores the library's own attributes (interval, text size, colour, animation); the
        // interval stays 3000 ms.
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<? extends CharSequence> list) {
        notices = new ArrayList<>(list);
        stopFlipping();
        removeAllViews();
        for (CharSequence notice : notices) {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setText(notice);
            addView(text);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
