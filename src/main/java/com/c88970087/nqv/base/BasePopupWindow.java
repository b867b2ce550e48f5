/*
 * Builds a popup that spans the full width and wraps its content height: the constructor inflates
 * the subclass layout, binds its annotated views, then calls setupViews().
 */
package com.c88970087.nqv.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * Base of the popups: inflates getLayoutId(), binds its views, then calls setupViews().
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // getLayoutId() and setupViews() run inside this constructor, before any subclass field
        // initializer, so neither may rely on subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        setupViews();
    }

    public abstract int getLayoutId();

    protected abstract void setupViews();
}
