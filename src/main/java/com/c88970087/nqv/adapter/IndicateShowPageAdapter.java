/*
 * Feeds a ViewPager with image pages that repeat the banner list without end. The page count is
 * Integer.MAX_VALUE, and position % size maps each page index onto a banner. Each page is a new
 * ImageView that shows either a remote image loaded by Glide or a local drawable.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c88970087.nqv.been.home.LunchBean;

import java.util.List;

public class IndicateShowPageAdapter extends PagerAdapter {

    private Context context;
    private List<LunchBean.DataBean> banners;

    public IndicateShowPageAdapter(Context context, List<LunchBean.DataBean> banners){
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Reports an effectively endless count so the pager can keep scrolling; banners must be
        // non-empty, since position % 0 throws.
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // fall back to the local resource when there is no url
        if( banners.get(position%banners.size()).getUrl() == null
                || banners.get(position%banners.size()).getUrl().length() < 1){
            // Used when the banner's url is null or empty; otherwise Glide loads the url
            // asynchronously.
            imageView.setImageResource(banners.get(position%banners.size()).getResId());
        }else {
            Glide.with(context).load(banners.get(position%banners.size()).getUrl()).into(imageView);
        }
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by identity with the view returned from instantiateItem.
        return view == object;
    }
}
