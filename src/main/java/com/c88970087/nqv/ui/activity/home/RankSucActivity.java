/*
 * Shows two ranking lists, profit and win, as ViewPager pages with TabLayout tabs. Both pages are
 * inflated from the same layout. RankPresenter fetches pages, and its showProfitRank and
 * showWindRank callbacks add the items and record whether the list has ended. loadProfitPage and
 * loadWinPage restart at page 1 when given 1; otherwise they advance their own counter unless the
 * last response ended that list. finishLoading stops the loading indicator on both pages at once.
 */
package com.c88970087.nqv.ui.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.RankPageAdapter;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;
import com.c88970087.nqv.presenter.info.RankPresenter;
import com.c88970087.app.ui.chart.RankView;
import com.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RankSucActivity extends BaseActivity implements RankView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.rank_content)
    TextView rankContent;
    @BindView(R.id.rank_unit)
    TextView rankUnit;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.rank_tab)
    TabLayout rankTab;
    @BindView(R.id.rank_list_vp)
    ViewPager rankListVp;
    private RankPageAdapter pageAdapter;
    /**
     * Last page requested for the win list; it starts at 0 until a load runs.
     */
    private int winPage;
    private int profitPage;
    /**
     * Becomes true after a short or empty win response and blocks further win page loads until a
     * reload from page 1.
     */
    private boolean winNoMore=false;
    private boolean profitNoMore=false;
    private RankPresenter presenter;
    private List<View> pageViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initViews() {
        presenter = new RankPresenter(this);
        initTitleBar();
        initPages();
    }

    private void initPages() {
        List<CharSequence> titles = new ArrayList<>();
        titles.add(getString(R.string.rank_profit));
        titles.add(getString(R.string.rank_win));
        View profitView = LayoutInflater.from(this).inflate(R.layout.fragment_date_content, null);
        View winView = LayoutInflater.from(this).inflate(R.layout.fragment_date_content, null);
        pageViews = new ArrayList<>();
        pageViews.add(profitView);
        pageViews.add(winView);
        pageAdapter = new RankPageAdapter(this, titles);
        // Page order must match the titles: profit first, then win.
        pageAdapter.setPages(pageViews);
        rankListVp.setAdapter(pageAdapter);
        rankTab.setupWithViewPager(rankListVp);
    }

    private void initTitleBar() {
        title.setText(getString(R.string.bill_board));
        titleBar.setBackgroundResource(R.color.main_waite);
        passwordLogin.setVisibility(View.GONE);
    }

    @Override
    public void finishLoading() {
        pageAdapter.finishProfitLoading();
        pageAdapter.finishWinLoading();
    }

    /**
     * Only 1 is checked; any other value means "next page". For example, after page 1 returned 10
     * items, a call with 2 requests page 2. If winNoMore is set, a toast is shown and loading
     * stops instead.
     */
    public void loadWinPage(int index) {
        Log.e("TAG", "--------->>requestWin"+index);
        if (index==1){
            winPage=1;
        }else{
            if (winNoMore){
                ToastUtil.showToast(this,"已经拉到最低了");
                pageAdapter.finishWinLoading();
                return;
            }
            winPage++;
        }
        presenter.loadWindRank(winPage+"");
    }

    @Override
    public void showProfitRank(List<RankProfitBean.ListBean> items) {
        if (items!=null&&items.size()>0){
            Log.e("TAG", "--------->>requestProfitSuccecss"+items.size());
            // 10 is treated as a full page, so a shorter page ends the list. A null or empty
            // response changes no items and ends the list too, and still stops loading.
            if (items.size() < 10) {
                profitNoMore = true;
            } else {
                profitNoMore = false;
            }
            // The first page passes false to addProfitItems and later pages pass true.
            if (profitPage==1){
                pageAdapter.addProfitItems(false,items);
            }else{
                pageAdapter.addProfitItems(true,items);
            }
        } else {
            profitNoMore = true;
        }
        pageAdapter.finishProfitLoading();
    }

    public void loadProfitPage(int index) {
        Log.e("TAG", "--------->>requestProfit"+index);
        // A call with any value other than 1 before the first load moves profitPage from 0 to 1.
        if (index==1){
            profitPage=1;
        }else{
            if (profitNoMore){
                ToastUtil.showToast(this,"已经拉到最低了");
                pageAdapter.finishProfitLoading();
                return;
            }
            profitPage++;
        }
        presenter.loadProfitRank(profitPage+"");
    }

    @Override
    public void showWindRank(List<RankWindBean.ListBean> items) {
        // Mirrors showProfitRank: fewer than 10 items, or a null or empty list, ends the win list.
        if (items!=null&&items.size()>0) {
            Log.e("TAG", "--------->>requestWinSuccess"+items.size());
            if (items.size() < 10) {
                winNoMore = true;
            } else {
                winNoMore = false;
            }
            // The first page passes false to addWinItems and later pages pass true.
            if (winPage==1){
                pageAdapter.addWinItems(false,items);
            }else{
                pageAdapter.addWinItems(true,items);
            }
        } else {
            winNoMore = true;
        }
        pageAdapter.finishWinLoading();
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
