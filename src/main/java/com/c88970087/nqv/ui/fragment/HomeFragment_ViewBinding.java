/*
 * Fills HomeFragment's view fields from an inflated view by resource id and wires nine clickable
 * views to the fragment's single onViewClicked handler. The constructor does all lookups and
 * listener setup at once. unbind later reverses this: it nulls the fragment's fields, detaches
 * every listener and drops its own references. A null fragment reference marks the binding as
 * released, so the two methods must be called in that order and unbind only once.
 */
package com.c88970087.nqv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.c88970087.nqv.widget.CustomerProgress;
import com.c88970087.nqv.widget.MarqueeView;

/**
 * Holds the fragment and the nine click targets so unbind can reach them again after construction;
 * the click targets are not fields of the fragment, so only this object can detach their
 * listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
	private HomeFragment homeFragment;
	private View homeGoodNewsView;
	private View goodsCheck1View;
	private View goodsCheck2View;
	private View homeChartCurView;
	private View homeChartSetView;
	private View homeRankRsiView;
	private View homeRankBillView;
	private View homeRankGuildView;
	private View homeRankMallView;

	/**
	 * Must run on the main thread because it touches views. Each lookup throws if the id is absent
	 * from the given hierarchy or the view has the wrong class. The view must therefore contain
	 * all twenty-four ids used below, and a throw partway through leaves the fields assigned
	 * before it set on the fragment.
	 */
	@UiThread
	public HomeFragment_ViewBinding(final HomeFragment homeFragment, View view) {
		this.homeFragment = homeFragment;
		View target;
		// Values are written straight into the fragment's fields, so those fields cannot be
		// private in HomeFragment.
		homeFragment.homeNavVp = Utils.findRequiredViewAsType(view, R.id.home_nav_vp, "field 'homeNavVp'", ViewPager.class);
		homeFragment.homeGoodInfo = Utils.findRequiredViewAsType(view, R.id.home_good_info, "field 'homeGoodInfo'", MarqueeView.class);
		homeFragment.goods1 = Utils.findRequiredViewAsType(view, R.id.goods_1, "field 'goods1'", TextView.class);
		homeFragment.goods2 = Utils.findRequiredViewAsType(view, R.id.goods_2, "field 'goods2'", TextView.class);
		// Looked up without a class check, so this field receives a plain View; the same holds for
		// bottom below.
		homeFragment.homeIndexVp = Utils.findRequiredView(view, R.id.home_index_vp, "field 'homeIndexVp'");
		homeFragment.higher = Utils.findRequiredViewAsType(view, R.id.higher, "field 'higher'", TextView.class);
		homeFragment.homeHigherNum = Utils.findRequiredViewAsType(view, R.id.home_higher_num, "field 'homeHigherNum'", TextView.class);
		homeFragment.lower = Utils.findRequiredViewAsType(view, R.id.lower, "field 'lower'", TextView.class);
		homeFragment.homeLowerNum = Utils.findRequiredViewAsType(view, R.id.home_lower_num, "field 'homeLowerNum'", TextView.class);
		homeFragment.homeChartVp = Utils.findRequiredViewAsType(view, R.id.home_chart_vp, "field 'homeChartVp'", ViewPager.class);
		// The progress field is filled from the home_rate id, not from an id matching its name, so
		// renaming either side breaks only this lookup.
		homeFragment.homeChartPb = Utils.findRequiredViewAsType(view, R.id.home_rate, "field 'homeChartPb'", CustomerProgress.class);
		homeFragment.homeGuideRev = Utils.findRequiredViewAsType(view, R.id.home_guide_rev, "field 'homeGuideRev'", RecyclerView.class);
		homeFragment.mIndication = Utils.findRequiredViewAsType(view, R.id.home_chart_indication, "field 'mIndication'", RelativeLayout.class);
		homeFragment.bottom = Utils.findRequiredView(view, R.id.home_bottom, "field 'bottom'");
		homeFragment.homeCurNum = Utils.findRequiredViewAsType(view, R.id.home_cur_num, "field 'homeCurNum'", TextView.class);
		// From here each click target is looked up, stored in its own field and given a listener.
		// All nine forward the clicked view to the same onViewClicked, which has to tell them
		// apart by the view's id.
		target = Utils.findRequiredView(view, R.id.home_good_news, "method 'onViewClicked'");
		homeGoodNewsView = target;
		// DebouncingOnClickListener ignores further clicks that arrive before the current click
		// has been handled, so a quick double tap reaches onViewClicked once.
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.goods_check_1, "method 'onViewClicked'");
		goodsCheck1View = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.goods_check_2, "method 'onViewClicked'");
		goodsCheck2View = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.home_chart_cur, "method 'onViewClicked'");
		homeChartCurView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.home_chart_set, "method 'onViewClicked'");
		homeChartSetView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.home_rank_rsi, "method 'onViewClicked'");
		homeRankRsiView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.home_rank_bill, "method 'onViewClicked'");
		homeRankBillView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.home_rank_guild, "method 'onViewClicked'");
		homeRankGuildView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.home_rank_mall, "method 'onViewClicked'");
		homeRankMallView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				homeFragment.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * A second call finds the stored fragment already null and throws IllegalStateException.
	 * Otherwise the fragment's fields are cleared first. Each listener is then detached before its
	 * view reference is dropped, so the views no longer hold listeners that point back to the
	 * fragment.
	 */
	@Override
	@CallSuper
	public void unbind() {
		HomeFragment homeFragment = this.homeFragment;
		if(homeFragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Cleared before anything else so that any later call hits the guard above.
			this.homeFragment = null;
			homeFragment.homeNavVp = null;
			homeFragment.homeGoodInfo = null;
			homeFragment.goods1 = null;
			homeFragment.goods2 = null;
			homeFragment.homeIndexVp = null;
			homeFragment.higher = null;
			homeFragment.homeHigherNum = null;
			homeFragment.lower = null;
			homeFragment.homeLowerNum = null;
			homeFragment.homeChartVp = null;
			homeFragment.homeChartPb = null;
			homeFragment.homeGuideRev = null;
			homeFragment.mIndication = null;
			homeFragment.bottom = null;
			homeFragment.homeCurNum = null;
			homeGoodNewsView.setOnClickListener(null);
			homeGoodNewsView = null;
			goodsCheck1View.setOnClickListener(null);
			goodsCheck1View = null;
			goodsCheck2View.setOnClickListener(null);
			goodsCheck2View = null;
			homeChartCurView.setOnClickListener(null);
			homeChartCurView = null;
			homeChartSetView.setOnClickListener(null);
			homeChartSetView = null;
			homeRankRsiView.setOnClickListener(null);
			homeRankRsiView = null;
			homeRankBillView.setOnClickListener(null);
			homeRankBillView = null;
			homeRankGuildView.setOnClickListener(null);
			homeRankGuildView = null;
			homeRankMallView.setOnClickListener(null);
			homeRankMallView = null;
		}
	}
}
