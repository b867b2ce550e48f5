/*
 * Shows a paged list of one of three kinds of calendar items, namely economic data, events or
 * holidays, for one date, with pull to refresh and load more. Type and date come from the
 * arguments in onCreate or from setParams. A refresh sets page to 1 and a load-more advances it,
 * and loadData then sends the request through the loader for the type. Each loader asks
 * MarketRepository for 10 items. Its callback stops the spinners, sets noMoreData, and either
 * replaces the list (page 1) or appends to it.
 */
package com.c88970087.nqv.ui.fragment.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.DateContentAdapter;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.base.BaseNavPagerFragment;
import com.c88970087.nqv.been.info.DateGoldenEconomicsBean;
import com.c88970087.nqv.been.info.DateGoldenEventBean;
import com.c88970087.nqv.been.info.DateGoldenHolidayEntry;
import com.shop.api.DataCallback;
import com.c88970087.nqv.repository.MarketRepository;
import com.app.util.ToastUtil;
import com.c88970087.nqv.widget.DividerItemDecoration;

import java.util.List;

public class DateInfoFragment extends BaseFragment implements OnLoadMoreListener,OnRefreshListener {

    private static final String TAG =  DateInfoFragment.class.getSimpleName();
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.info_date_load)
    SwipeToLoadLayout infoDateLoad;
    @BindView(R.id.trade_no_list)
    LinearLayout noList;
    /**
     * 0, 1 and 2 select the economics, events and holidays loaders; the adapter also receives it
     * to pick its row layout.
     */
    private int type;
    private BaseNavPagerFragment.MyDate date;
    /**
     * Set from the size of the last response and checked before each load-more.
     */
    private boolean noMoreData = false;
    /**
     * Starts at 0 and becomes 1 on the first refresh; the callbacks read this field when they run,
     * not their page parameter.
     */
    private int page;

    private DateContentAdapter contentAdapter;

    /**
     * Stores the values under the keys onCreate reads back, so they survive recreation of the
     * fragment.
     */
    public static DateInfoFragment newInstance(int type, BaseNavPagerFragment.MyDate date) {
        DateInfoFragment fragment = new DateInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LAYOUT_MANAGER_TYPE", type);
        bundle.putSerializable("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_content;
    }

    @Override
    protected void initViews() {
        contentAdapter = new DateContentAdapter(getContext(), type);
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.setItemAnimator(new DefaultItemAnimator());
        swipeTarget.addItemDecoration(new DividerItemDecoration(
                getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(contentAdapter);
        infoDateLoad.setOnRefreshListener(this);
        infoDateLoad.setOnLoadMoreListener(this);
        // The list opens in the refreshing state; data is loaded by onRefresh.
        infoDateLoad.setRefreshing(true);
        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward, so load-more starts once scrolling stops with the
                // list at its bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    infoDateLoad.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, as set by newInstance or setParams.
        type = getArguments().getInt("LAYOUT_MANAGER_TYPE");
        date = (BaseNavPagerFragment.MyDate) getArguments().getSerializable("date");
    }

    private void loadData() {
        // Any other type sends no request.
        switch (type) {
            case 0:
                loadGoldenEconomics(page, date.date);
                break;
            case 1:
                loadGoldenEvents(page, date.date);
                break;
            case 2:
                loadGoldenHolidays(page, date.date);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Once the last page has been seen, the server is not asked again; the spinner is stopped
        // and a toast is shown.
        if (!noMoreData) {
            // The page is advanced before the request; a failed request moves it back.
            page += 1;
            loadData();
        } else {
            ToastUtil.showToast(getContext(), "已经拉到最低了");
            infoDateLoad.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Only the response resets noMoreData, so a refresh that returns a full page enables
        // load-more again.
        page = 1;
        loadData();
    }

    public void loadGoldenEvents(int page, String date) {
        // The page size is also the end-of-data threshold; with 25 items, pages hold 10, 10 and 5,
        // and the third sets noMoreData. Exactly 20 items would need one more, empty request.
        String mPageSize = "10";
        String mPage = "" + page;
        MarketRepository.getInstance().loadGoldenEvents(mPage, mPageSize, date, new DataCallback<List<DateGoldenEventBean.ListBean>>() {
            @Override
            public void onFailure(String errorMessage) {
                showToast(errorMessage);
                if (infoDateLoad.isLoadingMore()) infoDateLoad.setLoadingMore(false);
                if (infoDateLoad.isRefreshing()) infoDateLoad.setRefreshing(false);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (DateInfoFragment.this.page > 1) DateInfoFragment.this.page--;
            }

            @Override
            public void onSuccess(List<DateGoldenEventBean.ListBean> data) {
                if (data.size() < Integer.parseInt(mPageSize)) {//请求到数据小于10条，没有更多数据
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                if (infoDateLoad.isLoadingMore()) infoDateLoad.setLoadingMore(false);
                if (infoDateLoad.isRefreshing()) infoDateLoad.setRefreshing(false);
                // Page 1 replaces the adapter's contents, and later pages append to them.
                if (DateInfoFragment.this.page == 1) {
                    // An empty first page hides the list and shows the empty view instead; a later
                    // refresh with items reverses this.
                    if (data.size() < 1) {
                        infoDateLoad.setVisibility(View.GONE);
                        noList.setVisibility(View.VISIBLE);
                    } else {
                        infoDateLoad.setVisibility(View.VISIBLE);
                        noList.setVisibility(View.GONE);
                        contentAdapter.setData(data);
                    }
                } else
                    contentAdapter.addData(data);
            }
        });
    }

    /**
     * Also rewrites the arguments so that a recreated fragment reads the same type and date in
     * onCreate.
     */
    public void setParams(int type, BaseNavPagerFragment.MyDate date) {
        Bundle bundle = new Bundle();
        bundle.putInt("LAYOUT_MANAGER_TYPE", type);
        bundle.putSerializable("date", date);
        setArguments(bundle);
        this.type = type;
        this.date = date;
    }

    /**
     * Same paging, end-of-data and failure handling as loadGoldenEvents, for economic data.
     */
    public void loadGoldenEconomics(int page, String date) {
        String mPageSize = "10";
        String mPage = "" + page;
        MarketRepository.getInstance().loadGoldenEconomics(mPage, mPageSize, date, new DataCallback<List<DateGoldenEconomicsBean.ListBean>>() {
            @Override
            public void onFailure(String errorMessage) {
                showToast(errorMessage);
                if (infoDateLoad.isLoadingMore()) infoDateLoad.setLoadingMore(false);
                if (infoDateLoad.isRefreshing()) infoDateLoad.setRefreshing(false);
                if (DateInfoFragment.this.page > 1) DateInfoFragment.this.page--;
            }

            @Override
            public void onSuccess(List<DateGoldenEconomicsBean.ListBean> data) {
                if (data.size() < Integer.parseInt(mPageSize)) {//请求到数据小于10条，没有更多数据
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                if (infoDateLoad.isLoadingMore()) infoDateLoad.setLoadingMore(false);
                if (infoDateLoad.isRefreshing()) infoDateLoad.setRefreshing(false);
                if (DateInfoFragment.this.page == 1) {
                    if (data.size() < 1) {
                        infoDateLoad.setVisibility(View.GONE);
                        noList.setVisibility(View.VISIBLE);
                    } else {
                        infoDateLoad.setVisibility(View.VISIBLE);
                        noList.setVisibility(View.GONE);
                        contentAdapter.setData(data);
                    }
                } else
                    contentAdapter.addData(data);
            }
        });
    }

    /**
     * Same paging, end-of-data and failure handling as loadGoldenEvents, for holidays.
     */
    public void loadGoldenHolidays(int page, String date) {
        String mPageSize = "10";
        String mPage = "" + page;
        MarketRepository.getInstance().loadGoldenHolidays(mPage, mPageSize, date, new DataCallback<List<DateGoldenHolidayEntry.ListBean>>() {
            @Override
            public void onFailure(String errorMessage) {
                showToast(errorMessage);
                if (infoDateLoad.isLoadingMore()) infoDateLoad.setLoadingMore(false);
                if (infoDateLoad.isRefreshing()) infoDateLoad.setRefreshing(false);
                if (DateInfoFragment.this.page > 1) DateInfoFragment.this.page--;
            }

            @Override
            public void onSuccess(List<DateGoldenHolidayEntry.ListBean> data) {
                if (data.size() < Integer.parseInt(mPageSize)) {//请求到数据小于10条，没有更多数据
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                if (infoDateLoad.isLoadingMore()) infoDateLoad.setLoadingMore(false);
                if (infoDateLoad.isRefreshing()) infoDateLoad.setRefreshing(false);
                if (DateInfoFragment.this.page == 1) {
                    if (data.size() < 1) {
                        infoDateLoad.setVisibility(View.GONE);
                        noList.setVisibility(View.VISIBLE);
                    } else {
                        infoDateLoad.setVisibility(View.VISIBLE);
                        noList.setVisibility(View.GONE);
                        contentAdapter.setData(data);
                    }
                } else
                    contentAdapter.addData(data);
            }
        });
    }
}
