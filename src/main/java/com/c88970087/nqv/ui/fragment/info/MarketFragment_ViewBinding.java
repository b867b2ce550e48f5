/*
 * Attaches the fragment's view fields to the views in its inflated layout by id, and detaches them
 * again. The constructor looks up each id under source and assigns it to the matching field,
 * failing with a message that names the field if a view is missing or of the wrong type. unbind
 * nulls every field and may run only once per binding, because a second call throws.
 */
package com.c88970087.nqv.ui.fragment.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  @UiThread
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.infoMarketBar = Utils.findRequiredViewAsType(source, R.id.info_market_bar, "field 'infoMarketBar'", LinearLayout.class);
    target.infoMarketBanner = Utils.findRequiredViewAsType(source, R.id.info_market_banner, "field 'infoMarketBanner'", ViewPager.class);
    target.infoMarketContent = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'infoMarketContent'", RecyclerView.class);
    target.infoMarketLoad = Utils.findRequiredViewAsType(source, R.id.info_market_load, "field 'infoMarketLoad'", SwipeToLoadLayout.class);
    target.infoBannerDots = Utils.findRequiredViewAsType(source, R.id.info_banner_dots, "field 'infoBannerDots'", LinearLayout.class);
    target.noList = Utils.findRequiredViewAsType(source, R.id.trade_no_list, "field 'noList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // target doubles as the flag that records whether unbinding already happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // MarketHandler checks infoMarketBanner for null, so clearing it here ends the banner loop.
    target.infoMarketBar = null;
    target.infoMarketBanner = null;
    target.infoMarketContent = null;
    target.infoMarketLoad = null;
    target.infoBannerDots = null;
    target.noList = null;
  }
}
