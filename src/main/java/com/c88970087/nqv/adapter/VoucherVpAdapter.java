/*
 * Backs a pager of voucher tabs in which each page holds a pull-to-refresh list of vouchers.
 * setPages gives every title an empty list; bindPage then builds each page's VoucherRcvAdapter
 * over that title's list, stores the adapter as the page's tag and wires refresh, load-more and
 * tap events to the owning VoucherActivity. Results go back through updateVouchers, which edits
 * the shared list in place and notifies the page adapter, while stopLoading and showListOrEmpty
 * set the page's indicators and visibility. setPages must run before any page is bound or updated,
 * since the map and the view list are only created there.
 */
package com.c88970087.nqv.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.ui.activity.trade.VoucherActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherVpAdapter extends BaseVPAdapter<View> {

    private List<View> views;
    /**
     * One list per tab title, shared with that page's VoucherRcvAdapter, so edits here show up
     * after a notify.
     */
    private Map<CharSequence, List<TicketBean.CustomerVoucherListBean>> vouchersByTitle;
    /**
     * Held weakly so the pager does not keep the activity alive; every callback goes through
     * get().
     */
    private Reference<VoucherActivity> activityRef;

    public VoucherVpAdapter(VoucherActivity activity, List<CharSequence> titles) {
        super(activity.getBaseContext(), titles);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * page is an index into the views given to setPages.
     */
    public void stopLoading(int page) {
        // Clears whichever indicator is running, load-more or refresh, so one call ends either
        // kind of request.
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) views.get(page).findViewById(R.id.info_date_load);
        if (swipe.isLoadingMore()) {
            swipe.setLoadingMore(false);
        }
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    /**
     * True shows the list and hides the empty-state layout; false does the reverse.
     */
    public void showListOrEmpty(int page, boolean show) {
        RecyclerView rcv = (RecyclerView) views.get(page).findViewById(R.id.swipe_target);
        LinearLayout noData = (LinearLayout) views.get(page).findViewById(R.id.trade_no_list);

        if (show) {
            rcv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            rcv.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindPage(View page, final int position) {
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.info_date_load);
        RecyclerView rcv = (RecyclerView) page.findViewById(R.id.swipe_target);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.setHasFixedSize(true);
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setNestedScrollingEnabled(false);
        // The swipe layout is tagged with its page index.
        swipe.setTag(position);

        // The page adapter gets the very list stored under this page's title, not a copy.
        VoucherRcvAdapter adapter = new VoucherRcvAdapter(context, vouchersByTitle.get(getPageTitle(position)));
        // The page view carries its adapter so updateVouchers can reach it through
        // views.get(position).getTag().
        page.setTag(adapter);
        rcv.setAdapter(adapter);
        // auto refresh
        swipe.setRefreshing(true);

        adapter.setOnVoucherCostClickListener(new VoucherRcvAdapter.VoucherCostClickListener() {
            @Override
            public void onVoucherCostClick(TicketBean.CustomerVoucherListBean bean) {
                // The tapped voucher's goods code is passed with the index of the page it came
                // from.
                activityRef.get().onGoodsSelected(bean.getGoodsCode(), position);
            }
        });

        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh asks for the page afresh (loadMore false); the load-more
                // listener below asks for the next batch (true).
                activityRef.get().requestPage(position, false);
            }
        });

        swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                activityRef.get().requestPage(position, true);
            }
        });

        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and the list cannot move further down (direction 1),
                // load-more is started, which fires onLoadMore and so requestPage with loadMore
                // true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipe.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    public void setPages(List<View> views) {
        // A new set of pages gets a fresh, empty list for each title, dropping vouchers kept for
        // the old pages.
        vouchersByTitle = new HashMap<>();
        for (CharSequence title : getTitles()) {
            vouchersByTitle.put(title, new ArrayList<TicketBean.CustomerVoucherListBean>());
        }
        // The map and views are set before the base class receives the pages, so both exist when
        // pages get bound.
        this.views = views;
        super.setPages(views);
    }

    /**
     * Without loadMore the page's list is replaced, with it the vouchers are appended. position
     * must be a bound page whose title was among the titles when setPages ran.
     */
    public void updateVouchers(boolean loadMore, List<TicketBean.CustomerVoucherListBean> vouchers, int position) {
        // A refresh empties the list first: a page holding 10 vouchers that gets 5 shows 5, while
        // a load-more of 5 takes it to 15.
        if(!loadMore) vouchersByTitle.get(getPageTitle(position)).clear();

        vouchersByTitle.get(getPageTitle(position)).addAll(vouchers);
        ((VoucherRcvAdapter) views.get(position).getTag()).notifyDataSetChanged();
    }
}
