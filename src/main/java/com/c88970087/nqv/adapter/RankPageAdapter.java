/*
 * Drives a two-page ranking screen in which each page is a SwipeToLoadLayout around a
 * RecyclerView. Page 0 shows the profit ranking, and every other page shows the win ranking.
 * setPages creates the backing lists and the two list adapters. bindPage attaches each page's
 * recycler to its adapter and sends refresh and load-more gestures to the owning activity. The
 * activity returns results through addProfitItems and addWinItems, then stops the spinners with
 * finishProfitLoading and finishWinLoading.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.c88970087.nqv.R;
import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;
import com.c88970087.nqv.ui.activity.home.RankSucActivity;
import com.app.util.NumberUtil;
import com.c88970087.nqv.widget.DividerItemDecoration;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RankPageAdapter extends BaseVPAdapter<View> {

    private SwipeToLoadLayout winLayout;
    private RecyclerView winRecycler;
    private WinRankAdapter winAdapter;
    private List<RankWindBean.ListBean> winItems;

    private SwipeToLoadLayout profitLayout;
    private RecyclerView profitRecycler;
    private ProfitRankAdapter profitAdapter;
    private List<RankProfitBean.ListBean> profitItems;

    /**
     * Held weakly so this adapter does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private Reference<RankSucActivity> activityRef;

    public RankPageAdapter(RankSucActivity activity, List<CharSequence> titles) {

        super(activity.getBaseContext(), titles);
        activityRef = new WeakReference<RankSucActivity>(activity);
    }

    @Override
    protected void bindPage(View view, int position) {
        // Both page layouts use the same view ids, so position alone decides which set of fields
        // the views are stored in.
        if(position == 0){
            profitLayout = (SwipeToLoadLayout) view.findViewById(R.id.info_date_load);
            profitRecycler = (RecyclerView) view.findViewById(R.id.swipe_target);

            profitRecycler.setLayoutManager(new LinearLayoutManager(context));
            profitRecycler.setHasFixedSize(true);
            profitRecycler.setItemAnimator(new DefaultItemAnimator());
            profitRecycler.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            profitRecycler.setNestedScrollingEnabled(false);
            // profitAdapter must already exist here; setPages creates it.
            profitRecycler.setAdapter(profitAdapter);

            // Shows the refresh spinner right away while the first data is awaited.
            profitLayout.setRefreshing(true);
            profitLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // On refresh the activity's loader is called with 1, and on load-more with 2;
                    // results come back through addProfitItems.
                    activityRef.get().loadProfitPage(1);
                }
            });
            profitLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    activityRef.get().loadProfitPage(2);
                }
            });

            // load more once the list is scrolled to the bottom
            profitRecycler.setOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        // Direction 1 tests downward scrolling, so this fires only when the list
                        // has settled at its bottom, and it switches the layout into load-more.
                        if(!ViewCompat.canScrollVertically(recyclerView, 1)){
                            profitLayout.setLoadingMore(true);
                        }
                    }
                }
            });

        }else{
            // Any position other than 0 is treated as the win page.
            winLayout = (SwipeToLoadLayout) view.findViewById(R.id.info_date_load);
            winRecycler = (RecyclerView) view.findViewById(R.id.swipe_target);

            winRecycler.setLayoutManager(new LinearLayoutManager(context));
            winRecycler.setHasFixedSize(true);
            winRecycler.setItemAnimator(new DefaultItemAnimator());
            winRecycler.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            winRecycler.setNestedScrollingEnabled(false);
            winRecycler.setAdapter(winAdapter);

            winLayout.setRefreshing(true);
            winLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Same scheme as the profit page: 1 on refresh, 2 on load-more, with results
                    // arriving through addWinItems.
                    activityRef.get().loadWinPage(1);
                }
            });
            winLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    activityRef.get().loadWinPage(2);
                }
            });

            // load more once the list is scrolled to the bottom
            winRecycler.setOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        if(!ViewCompat.canScrollVertically(recyclerView, 1)){
                            winLayout.setLoadingMore(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setPages(List<View> pages) {

        // New lists and adapters replace any earlier ones, so items added before this call are
        // dropped. They are built before super.setPages so that bindPage can attach them.
        winItems = new ArrayList<>();
        profitItems = new ArrayList<>();

        winAdapter = new WinRankAdapter(context, winItems);
        profitAdapter = new ProfitRankAdapter(context, profitItems);
        super.setPages(pages);
    }

    /**
     * Win-ranking row: profitText carries the profit amount and winText carries the win rate.
     */
    private static class WinRankAdapter extends RankRcvAdapter<RankWindBean.ListBean> {

        public WinRankAdapter(Context context, List<RankWindBean.ListBean> items) {
            super(context, items);
        }

        @Override
        protected void bindData(MyViewHolder holder, RankWindBean.ListBean data) {

            Glide.with(context).load(data.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.rankIcon);

            holder.nameText.setText(data.getUserName());
            holder.profitText.setText(context.getString(R.string.rank_profit_name)+NumberUtil.format(data.getProfit())+"元");
            holder.typeText.setText(context.getString(R.string.rank_win_percent));
            holder.winText.setText(data.getWinScale());
        }
    }

    /**
     * Profit-ranking row with the fields swapped relative to WinRankAdapter: profitText carries
     * the win rate and winText carries the cumulative profit.
     */
    private static class ProfitRankAdapter extends RankRcvAdapter<RankProfitBean.ListBean> {

        public ProfitRankAdapter(Context context, List<RankProfitBean.ListBean> items) {
            super(context, items);
        }

        @Override
        protected void bindData(MyViewHolder holder, RankProfitBean.ListBean data) {

            Glide.with(context).load(data.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.rankIcon);

            holder.nameText.setText(data.getUserName());
            holder.profitText.setText(context.getString(R.string.rank_win_percent)+": "+data.getWinScale());

            holder.typeText.setText(context.getString(R.string.rank_profit_cum));
            holder.winText.setText(NumberUtil.format(data.getProfit())+"元");
        }
    }

    /**
     * With append false the list is replaced; otherwise the new entries follow the existing ones.
     * The whole list is re-notified, and setPages must have run first.
     */
    public void addProfitItems(boolean append, List<RankProfitBean.ListBean> items){

        if(!append) profitItems.clear();
        profitItems.addAll(items);
        profitAdapter.notifyDataSetChanged();
    }

    /**
     * Clears whichever indicator is active; profitLayout is assigned only after bindPage has run
     * for page 0, so this must not be called before then.
     */
    public void finishProfitLoading(){
        if(profitLayout.isLoadingMore())
            profitLayout.setLoadingMore(false);
        if(profitLayout.isRefreshing())
            profitLayout.setRefreshing(false);
    }

    /**
     * Win-list counterpart of addProfitItems, with the same append rule.
     */
    public void addWinItems(boolean append, List<RankWindBean.ListBean> items){

        if(!append) winItems.clear();
        winItems.addAll(items);
        winAdapter.notifyDataSetChanged();
    }

    /**
     * Win-page counterpart of finishProfitLoading; bindPage must have run for the win page first.
     */
    public void finishWinLoading(){

        if(winLayout.isLoadingMore())
            winLayout.setLoadingMore(false);
        if(winLayout.isRefreshing())
            winLayout.setRefreshing(false);
    }
}
