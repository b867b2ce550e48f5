/*
 * Supplies a ViewPager of article banners that appears endless. Each page inflates
 * item_market_banner, loads the banner's thumbnail with Glide and sets its title. Page indices are
 * wrapped into the list with position % size, so the same banners repeat.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c88970087.nqv.R;
import com.c88970087.nqv.been.info.MarketBannerBean;

import java.util.List;

public class MarketBannerAdapter extends PagerAdapter {

    private static final String TAG = MarketBannerAdapter.class.getSimpleName();
    private List<MarketBannerBean.DataBean> banners;
    private Context context;

    public MarketBannerAdapter(Context context, List<MarketBannerBean.DataBean> banners){
        this.context = context;
        this.banners = banners;
    }

    /**
     * Expects an index already reduced to the list's range; instantiateItem does the wrapping.
     */
    private void bindBanner(View view, int position){

        ImageView imageView = (ImageView) view.findViewById(R.id.info_banner);
        TextView titleView = (TextView) view.findViewById(R.id.info_banner_title);

        Glide.with(context).load(banners.get(position).getThumb()).into(imageView);
        titleView.setText(banners.get(position).getTitle());
    }

    @Override
    public int getCount() {
        // Effectively unbounded so the pager can keep scrolling; banners must be non-empty, since
        // position % 0 throws.
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = View.inflate(context, R.layout.item_market_banner,null);
        bindBanner(view, position%banners.size());
        container.addView(view);
        return view;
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
