/*
 * Pager adapter whose page views are handed over whole by setPages. instantiateItem adds the view
 * at a position to the container and then lets the subclass fill it through bindPage. destroyItem
 * only detaches the view, so the same view objects are reused and bound again when the pager
 * returns to a page.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of page views with one title each; bindPage fills a page when it is added.
 */
public abstract class BaseVPAdapter<T extends View> extends PagerAdapter {

    protected Context context;
    private List<CharSequence> titles;
    private List<T> pages = new ArrayList<>();

    public BaseVPAdapter(Context context, List<CharSequence> titles) {
        this.context = context;
        this.titles = titles;
    }

    protected abstract void bindPage(T page, int position);

    public void setPages(List<T> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    public List<CharSequence> getTitles() {
        return titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The count comes from pages alone, so titles needs at least as many entries as pages, or
        // this throws.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T page = pages.get(position);
        container.addView(page);
        bindPage(page, position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
