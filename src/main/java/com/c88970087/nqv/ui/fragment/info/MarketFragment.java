/*
 * Shows a market news screen with three parts: a tab bar of categories, an auto-advancing banner
 * carousel with position dots, and a paged article list with pull-to-refresh and load-more.
 * MarketPresenter fetches the data and calls back into showAllMarkets, showBanners and
 * showMarketDetails. These store the results and post numbered messages to MarketHandler, which
 * then builds the tabs, sets up the banner or redraws the list. The category list, selectedTab and
 * page together decide what onRefresh and onLoadMore request. initViews must run first, since it
 * creates the presenter, the handler and the adapter that every listener and callback uses.
 */
package com.c88970087.nqv.ui.fragment.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.MarketBannerAdapter;
import com.c88970087.nqv.adapter.MarketContentAdapter;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.been.info.MarketAllEntry;
import com.c88970087.nqv.been.info.MarketBannerBean;
import com.c88970087.nqv.been.info.MarketDetailBean;
import com.c88970087.nqv.presenter.info.MarketPresenter;
import com.c88970087.nqv.ui.activity.web.ArticleContentActivity;
import com.c88970087.app.ui.article.MarketListView;
import com.app.util.DensityUtils;
import com.app.util.ToastUtil;
import com.c88970087.nqv.widget.DividerItemDecoration;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for tab views, the touch listener for the banner, the refresh and
 * load-more listener for the swipe layout, and the view that MarketPresenter reports to.
 */
public class MarketFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener, OnRefreshListener, MarketListView {

    private static final String TAG = MarketFragment.class.getSimpleName();

    @BindView(R.id.info_market_bar)
    LinearLayout infoMarketBar;//行情切换栏

    @BindView(R.id.info_market_banner)
    ViewPager infoMarketBanner;
    @BindView(R.id.swipe_target)
    RecyclerView infoMarketContent;
    @BindView(R.id.info_market_load)
    SwipeToLoadLayout infoMarketLoad;

    @BindView(R.id.info_banner_dots)
    LinearLayout infoBannerDots;
    /**
     * Set when the last details response held fewer than 20 items; onLoadMore then stops
     * requesting further pages.
     */
    private boolean lastPage;
    private MarketPresenter presenter;
    /**
     * Categories from loadAllMarkets; selectedTab indexes into it to pick the category id for
     * detail requests.
     */
    private List<MarketAllEntry.DataBean> categories;
    private int selectedTab;
    private MarketHandler handler;
    /**
     * Shared with contentAdapter: after initContent it is only cleared and refilled in place, so
     * the adapter keeps seeing the same list.
     */
    private List<MarketDetailBean.DataBean> contentList;
    private MarketContentAdapter contentAdapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.trade_no_list)
    LinearLayout noList;
    /**
     * 1-based page for detail requests, reset to 1 by initContent, onRefresh and a tab change.
     */
    private int page;
    float touchStartX;
    private MarketBannerAdapter bannerAdapter;
    private List<MarketBannerBean.DataBean> bannerList;
    /**
     * Set when a drag on the banner ends; while it is set, the next drag cancels pending
     * auto-advance messages.
     */
    private boolean resumeAutoScroll;

    /**
     * Type 0 takes the id from bannerList and any other type takes it from contentList, so
     * position must be a valid index into that list.
     */
    private void openArticle(int position, int type) {
        Intent intent = new Intent(getActivity(), ArticleContentActivity.class);
        if(type==0) {
            intent.putExtra("newsId", "" + bannerList.get(position).getId());
        }else{
            intent.putExtra("newsId", "" + contentList.get(position).getId());
        }
        startActivity(intent);
    }

    /**
     * i is a raw ViewPager position, and the modulo picks the dot: position 1073741821 with 4
     * banners selects dot 1 and clears the others. bannerList must be non-empty.
     */
    private void updateDots(int i) {
        for(int j = 0;j<infoBannerDots.getChildCount();j++){
            if(j==i%bannerList.size()){
                infoBannerDots.getChildAt(i%bannerList.size()).setSelected(true);
            }else{
                infoBannerDots.getChildAt(j).setSelected(false);
            }
        }
    }

    /**
     * Builds one 20x20 pixel dot per banner with 15 pixel side margins; the drawable changes with
     * each view's selected state, so only the dot at seleteted shows as current.
     */
    private void initDots(int size, int seleteted) {
        infoBannerDots.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.market_dots_selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(15, 0, 15, 0);
            view.setLayoutParams(params);
            view.setSelected(false);
            infoBannerDots.addView(view);
        }
        if(seleteted<infoBannerDots.getChildCount()){
            infoBannerDots.getChildAt(seleteted).setSelected(true);
        }else{
            infoBannerDots.getChildAt(seleteted).setSelected(true);
        }
    }

    private void initContent() {
        page = 1;
        presenter.loadAllMarkets();
        // An existing non-empty list is kept rather than replaced.
        if(contentList != null&&contentList.size()>0) {
            Log.e(TAG, "------>>"+contentList.size());
        }else{
            contentList = new ArrayList<>();
        }
        contentAdapter = new MarketContentAdapter(getContext(), contentList);
        infoMarketContent.setHasFixedSize(true);
        layoutManager =new LinearLayoutManager(getContext());
        infoMarketContent.setLayoutManager(layoutManager);
        infoMarketContent.setItemAnimator(new DefaultItemAnimator());
        infoMarketContent.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        infoMarketContent.setAdapter(contentAdapter);
    }

    /**
     * Must run after initContent, because it registers on contentAdapter.
     */
    private void initListeners(){
        infoMarketBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        infoMarketBanner.setOnTouchListener(this);
        contentAdapter.setOnItemClickListener(new MarketContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                openArticle(position,1);
            }
        });
        infoMarketLoad.setOnRefreshListener(this);
        infoMarketLoad.setOnLoadMoreListener(this);
        infoMarketContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle and unable to scroll further down (direction 1) means the list stopped at
                // its bottom, so load-more is started from code.
                if(newState == RecyclerView.SCROLL_STATE_IDLE&&!ViewCompat.canScrollVertically(recyclerView, 1)){
                    infoMarketLoad.setLoadingMore(true);
                }
            }
        });
    }

    private void startBanner() {
        if(bannerList!=null&&bannerList.size()>0) {
            bannerAdapter = new MarketBannerAdapter(getContext(), bannerList);
            infoMarketBanner.setAdapter(bannerAdapter);
            // Starts near the middle of the int range at a multiple of the banner count, so
            // position modulo size is 0. With 4 banners, 1073741823 minus 3 gives 1073741820,
            // which maps to the first banner.
            int i = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerList.size();
            infoMarketBanner.setCurrentItem(i);
            initDots(bannerList.size(), i % bannerList.size());
            // First auto-advance in 3 seconds; MarketHandler case 0 keeps rescheduling itself from
            // there.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    public void showAllMarkets(List<MarketAllEntry.DataBean> list) {
        categories = list;
        // Only the first category is requested here, so the tab index is reset to match; message 1
        // builds the tab bar even when list is null.
        selectedTab = 0;
        if (categories != null) {
            presenter.loadMarketDetails(page, categories.get(0).getId());
            presenter.loadBanners(1);
        }
        handler.sendEmptyMessage(1);
    }
    @Override
    public void showBanners(List<MarketBannerBean.DataBean> list) {
        this.bannerList = list;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void showMarketDetails(List<MarketDetailBean.DataBean> list) {
        // Pages hold 20 items, so a shorter response is taken as the last; a response of exactly
        // 20 still allows one more request.
        if (list.size() < 20) {
            lastPage = true;
        } else {
            lastPage = false;
        }
        // Page 1 replaces the contents and later pages append to them.
        if (page == 1) {
            if (contentList != null)
                contentList.clear();
            contentList.addAll(list);
        } else {
            contentList.addAll(list);
        }
        // Ends whichever indicator started this request before message 3 redraws the list.
        if(infoMarketLoad.isLoadingMore()){
            infoMarketLoad.setLoadingMore(false);
        }
        if(infoMarketLoad.isRefreshing()){
            infoMarketLoad.setRefreshing(false);
        }
        handler.sendEmptyMessage(3);
    }
    @Override
    public void showErrorDialog(String err) {

    }

    @Override
    protected void initViews() {
        presenter = new MarketPresenter(this);
        handler = new MarketHandler(this);
        initContent();
        initListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the refreshing state is set once the layout has been laid out, not during
        // fragment setup.
        infoMarketLoad.post(new Runnable() {
            @Override
            public void run() {
                infoMarketLoad.setRefreshing(true);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The tag is the tab index stored by initTabs; tapping the tab that is already current
        // does nothing.
        int i = (int) v.getTag();
        if (selectedTab != i) {
            // Clearing and redrawing first keeps the old category's items from showing while the
            // new one loads.
            contentList.clear();
            contentAdapter.notifyDataSetChanged();
            if(infoMarketLoad.isLoadingMore()){
                infoMarketLoad.setLoadingMore(false);
            }
            if(infoMarketLoad.isRefreshing()){
                infoMarketLoad.setRefreshing(false);
            }
            Log.e(TAG, "---->>" + i);
            infoMarketBar.getChildAt(selectedTab).setSelected(false);
            infoMarketBar.getChildAt(i).setSelected(true);
            selectedTab = i;
            page = 1;
            infoMarketLoad.setRefreshing(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(infoMarketLoad.isRefreshing()){
            infoMarketLoad.setRefreshing(false);
        }
        if(infoMarketLoad.isLoadingMore()){
            infoMarketLoad.setLoadingMore(false);
        }
    }

    @Override
    public synchronized void showMessage2(String err) {
        // Stops both indicators so the list can be pulled again, then lets the base class show the
        // message.
        if(infoMarketLoad.isLoadingMore()){
            infoMarketLoad.setLoadingMore(false);
        }
        if(infoMarketLoad.isRefreshing()){
            infoMarketLoad.setRefreshing(false);
        }
        super.showMessage2(err);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case so the ViewPager still receives the events and can swipe.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                moved = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, Math.abs(event.getX() - touchStartX) + " ");
                // Less than 10 pixels of horizontal travel from the down point still counts as a
                // tap.
                if (Math.abs(event.getX() - touchStartX) < 10) {
                    moved = 0;
                } else {
                    moved = 1;
                }
                // Pending advances are removed only once an earlier drag release has set
                // resumeAutoScroll.
                if (resumeAutoScroll) {
                    resumeAutoScroll = false;
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved == 0) {
                    // A tap before any banner has loaded opens nothing.
                    if (bannerList != null && bannerList.size() > 0)
                        openArticle(infoMarketBanner.getCurrentItem()%bannerList.size(),0);
                } else {
                    // A drag restarts auto-advance 3 seconds after release.
                    resumeAutoScroll = true;
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
                break;
        }
        return false;
    }
    /**
     * Holds the fragment weakly so delayed banner messages do not keep it reachable, and drops
     * each message once it is gone. The no-argument Handler constructor ties it to the looper of
     * the thread that calls initViews.
     */
    private static class MarketHandler extends Handler {
        private Reference<MarketFragment> fragmentRef;

        public MarketHandler(MarketFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Removes other queued advances so only one 3-second chain runs, even after
                    // startBanner or a drag release has queued another.
                    if (hasMessages(0)) {
                        removeMessages(0);
                    }
                    // The banner field is nulled when the bindings are cleared, which ends the
                    // chain.
                    if(fragmentRef.get().infoMarketBanner!=null) {
                        int currentItem = fragmentRef.get().infoMarketBanner.getCurrentItem() + 1;
                        fragmentRef.get().updateDots(currentItem);
                        fragmentRef.get().infoMarketBanner.setCurrentItem(currentItem);
                        sendEmptyMessageDelayed(0, 3000);
                    }
                    break;
                case 1:
                    fragmentRef.get().initTabs();
                    break;
                case 2:
                    fragmentRef.get().startBanner();
                    break;
                case 3:
                    fragmentRef.get().refreshContentState();
                    break;
            }
        }
    }

    /**
     * 0 while the current banner gesture is still a tap, 1 once it has moved 10 pixels or more.
     */
    private int moved;

    private void refreshContentState() {
        // An empty list hides the swipe layout and shows the empty-state view instead.
        if (contentList.size() < 1) {
            infoMarketLoad.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
        } else {
            infoMarketLoad.setVisibility(View.VISIBLE);
            noList.setVisibility(View.GONE);
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one TextView per category, tagged with its index for onClick, with the first tab
     * selected; with no categories the bar is left as it was.
     */
    private void initTabs() {
        if(categories!=null&&categories.size()>0) {
            infoMarketBar.setVisibility(View.VISIBLE);
            infoMarketBar.removeAllViews();
            for (int i = 0; i < categories.size(); i++) {
                TextView textView = new TextView(getContext());
                // The dimension is in pixels and setTextSize takes sp, so it is converted first.
                textView.setTextSize(DensityUtils.px2sp(getContext(), getResources().getDimension(R.dimen.general_textSize)));
                textView.setTextColor(getResources().getColorStateList(R.color.info_title_selected));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(40, 40, 40, 40);
                textView.setLayoutParams(params);
                textView.setText(categories.get(i).getName());
                infoMarketBar.addView(textView);
                textView.setTag(i);
                if (i == 0) {
                    selectedTab = i;
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                textView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!lastPage) {
            page++;
            if (categories != null&&categories.size()>0) {
                presenter.loadMarketDetails(page, categories.get(selectedTab).getId());
            }else{
                infoMarketBar.setVisibility(View.GONE);
                infoMarketLoad.setLoadingMore(false);
            }
        } else {
            // On the last page no request is made: a toast is shown and load-more ends.
            ToastUtil.showToast(getContext(), "已经拉到最低了");
            infoMarketLoad.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the banners and page 1 of the selected category; without categories it only
        // hides the bar and ends the indicator.
        page = 1;
        if(categories!=null&&categories.size()>0) {
            presenter.loadBanners(1);
            presenter.loadMarketDetails(page, categories.get(selectedTab).getId());
        }else{
            infoMarketBar.setVisibility(View.GONE);
            infoMarketLoad.setRefreshing(false);
        }
    }
}
