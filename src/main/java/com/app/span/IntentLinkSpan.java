/*
 * A clickable span that, when tapped, builds an explicit intent for the target activity class,
 * copies each ExtraParam into it as an int extra and starts it from the stored context. While
 * drawn, it paints its text in the given colour, with or without an underline.
 */
package com.app.span;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A coloured link in a text that starts the given activity with the given int extras.
 */
public class IntentLinkSpan<T> extends ClickableSpan {

    private Context context;
    private Class<T> target;
    private int color;
    private boolean underline;
    private ExtraParam[] params;

    public IntentLinkSpan(Context context, Class<T> target, int color, boolean underline, ExtraParam... params) {
        this.context = context;
        this.target = target;
        this.color = color;
        this.underline = underline;
        this.params = params;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, target);
        // With no params passed, the varargs array is empty, so the intent carries no extras.
        for (ExtraParam param : params) {
            intent.putExtra(param.key, param.value);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    public static class ExtraParam {
        private String key;
        private int value;

        public ExtraParam(String key, int value) {
            this.key = key;
            this.value = value;
        }
    }
}
