/*
 * Drives the home screen: a banner pager that advances on a timer, a two-page line chart pager, a
 * high, low and current price panel, a percentage bar, a notice marquee and a news list. It is the
 * view for the shared ChartPresenter: initViews registers it and builds the chart pager and list,
 * setService binds the service and starts the notice, goods and banner loads, and the presenter
 * answers through the show methods, which often post their work to the UI thread. The static
 * goodsTypeCodes array, filled by showGoods, maps each chart page index to a type code, and
 * goodsType holds the selected code. Clicks and page changes keep these, the indicator and the
 * visible chart in step.
 */
package com.c88970087.nqv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.IndicateShowPageAdapter;
import com.c88970087.nqv.adapter.MarketContentAdapter;
import com.c88970087.nqv.base.BaseFragment;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.been.home.LunchBean;
import com.c88970087.nqv.been.info.GoodNewsEntry;
import com.c88970087.nqv.been.info.MarketDetailBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.server.MainService;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.home.RankMallActivity;
import com.c88970087.nqv.ui.activity.home.RankSucActivity;
import com.c88970087.nqv.ui.activity.trade.JanCangActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.activity.web.ArticleContentActivity;
import com.c88970087.nqv.ui.fragment.home.LineChartFragment;
import com.c88970087.app.ui.chart.HomeView;
import com.app.util.DensityUtils;
import com.c88970087.nqv.widget.CustomerProgress;
import com.c88970087.nqv.widget.DividerItemDecoration;
import com.c88970087.nqv.widget.MarqueeView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示主页时候的fragment
 *
 */
public class HomeFragment extends BaseFragment implements View.OnTouchListener, HomeView {
    /**
     * The selected state of goods1 records the last price direction for the first chart:
     * showMessage sets it, showWarning clears it, and showDetail reads it to pick the colour of
     * the current price.
     */
    @BindView(R.id.goods_1)
    TextView goods1;
    /**
     * Same role for the second chart: showToast sets the selected state, showInfo clears it.
     */
    @BindView(R.id.goods_2)
    TextView goods2;
    //装载折线图fragment的集合
    private List<Fragment> chartFragments;
    /**
     * initViews casts the host activity, so this fragment must be hosted by MainActivity for the
     * tab switches to work.
     */
    private MainActivity mainActivity;
    @BindView(R.id.home_guide_rev)
    RecyclerView homeGuideRev;

    @BindView(R.id.home_nav_vp)
    ViewPager homeNavVp;//轮播图容器
    //定时轮播的Handler
    private AutoScrollHandler navHandler;
    //抬起后为true，按下或移动时清除
    private boolean released;
    //折线图指示器容器
    @BindView(R.id.home_chart_indication)
    RelativeLayout mIndication;
    @BindView(R.id.home_index_vp)
    View homeIndexVp;
    /**
     * Width of the indicator container, measured once in the first pre-draw pass. It stays 0 until
     * then, so earlier page scrolls place the indicator at the 10 dp gap alone.
     */
    private int indicatorWidth;
    private int indicatorLeftMargin;

    @BindView(R.id.higher)
    TextView higher;
    @BindView(R.id.lower)
    TextView lower;
    @BindView(R.id.home_higher_num)
    TextView homeHigherNum;
    @BindView(R.id.home_lower_num)
    TextView homeLowerNum;
    @BindView(R.id.home_cur_num)
    TextView homeCurNum;

    @BindView(R.id.home_rate)
    CustomerProgress homeChartPb;//百分比图表
    @BindView(R.id.home_chart_vp)
    ViewPager homeChartVp;

    private ChartPresenter presenter;

    private List<MarketDetailBean.DataBean> newsList;
    private MarketContentAdapter contentAdapter;
    private IndicateShowPageAdapter navAdapter;

    @BindView(R.id.home_good_info)
    MarqueeView homeGoodInfo;
    @BindView(R.id.home_bottom)
    View bottom;
    private String goodsType; // 商品类型代码，如 AG、WTI
    /**
     * Static, so the codes outlive any one fragment instance. Index 0 belongs to chart page 0 and
     * index 1 to page 1, and both slots stay null until showGoods runs.
     */
    public final static String[] goodsTypeCodes = new String[2];
    private static final String TAG = HomeFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({
            R.id.goods_check_1,
            R.id.goods_check_2,
            R.id.home_rank_bill,
            R.id.home_rank_mall,
            R.id.home_chart_cur,
            R.id.home_chart_set,
            R.id.home_rank_guild,
            R.id.home_rank_rsi
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.goods_check_1:
                // Does nothing until goodsType is set, which happens only in showGoods or on a page
                // change. The indicator and page move only on a real switch, but the presenter
                // selection and detail refresh run on every click.
                if (goodsType == null) break;
                if (!goodsType.equals(goodsTypeCodes[0])) {
                    moveIndicator(0);
                    homeChartVp.setCurrentItem(0);
                }
                goodsType = goodsTypeCodes[0];
                presenter.selectGoods(0);//选中第一条走势图
                showDetail(presenter.getHigh(goodsType) + "", presenter.getLow(goodsType) + "",
                        presenter.getCurPrice(goodsType) + "");
                break;
            case R.id.goods_check_2:
                if (goodsType == null) break;
                if (!goodsType.equals(goodsTypeCodes[1])) {
                    // Half the container width is where page 1 starts. The page change that
                    // follows runs onPageScrolled, which recomputes the margin and adds the 10 dp
                    // gap.
                    moveIndicator(indicatorWidth / 2);
                    homeChartVp.setCurrentItem(1);
                }
                goodsType = goodsTypeCodes[1];
                presenter.selectGoods(1);//选中第二条走势图
                showDetail(presenter.getHigh(goodsType) + "", presenter.getLow(goodsType) + "",
                        presenter.getCurPrice(goodsType) + "");
                break;
            // These two buttons only switch the host activity to the matching info tab.
            case R.id.home_rank_rsi:
                mainActivity.selectInfoTab(1);
                break;
            case R.id.home_rank_guild:
                mainActivity.selectInfoTab(0);
                break;
            case R.id.home_rank_bill:
                openRankBill();
                break;
            case R.id.home_rank_mall:
                openRankMall();
                break;
            // Both order buttons need a trade login. Without one the login screen opens, and
            // nothing reopens the order list after login.
            case R.id.home_chart_cur:
                if (MyApp.getInstance().isTradeLoggedIn()) {
                    // Request code 1101 routes the answer to onActivityResult, which may switch to
                    // the trade tab.
                    openOrderList(4097);
                } else {
                    openLogin();
                }
                break;
            case R.id.home_chart_set:
                if (MyApp.getInstance().isTradeLoggedIn()) {
                    openOrderList(4098);
                } else {
                    openLogin();
                }
                break;
        }
    }

    /**
     * position indexes newsList, the same list the adapter displays, so the clicked row and its id
     * match. The id is passed as a string.
     */
    private void openArticle(int position) {
        Intent intent = new Intent(getActivity(), ArticleContentActivity.class);
        intent.putExtra("newsId", newsList.get(position).getId() + "");
        startActivity(intent);
    }

    /**
     * goodsType is passed as is and is still null if showGoods has not run yet.
     */
    private void openOrderList(int type) {
        Intent intent = new Intent(getActivity(), JanCangActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("orderType", type);
        startActivityForResult(intent, 1101);
    }

    /**
     * 打开挂单排行页面
     */
    private void openRankBill() {
        Intent intent = new Intent(getActivity(), RankSucActivity.class);
        startActivity(intent);

    }

    /**
     * 打开商城页面
     */


    private void openRankMall() {
        Intent intent = new Intent(getActivity(), RankMallActivity.class);
        startActivity(intent);
    }

    /**
     * 打开登陆界面
     */
    private void openLogin() {
        Intent intent = new Intent(getActivity(), LoginTradeActivity.class);
        startActivity(intent);
    }

    /**
     * The handler must exist before showLunch can schedule on it. The view is registered with the
     * presenter before initGuideList calls loadMarketDetail, so the results come back to this
     * fragment.
     */
    @Override
    protected void initViews() {
        navHandler = new AutoScrollHandler(this);
        presenter = ChartPresenter.getInstance();
        presenter.setQuoteView(this);
        mainActivity = (MainActivity) getActivity();
        initChart();//初始化折线图
        initGuideList();//开始显示新闻资讯的列表的内容
    }

    /**
     * Falls back to the singleton when initViews has not run yet, so callers never get null here.
     */
    public ChartPresenter getPresenter() {
        return presenter != null ? presenter : ChartPresenter.getInstance();
    }

    /**
     * Loading starts only after the service is bound, because the presenter loads through it.
     */
    public void setService(MainService.ServiceBinder binder) {
        presenter.bindMainService(binder);
        loadData();
    }

    private void loadData() {
        presenter.loadGoodNews("");//获取跑马灯
        presenter.loadGoodsList();//获取货物列表
        presenter.loadLunchData();//获取启动的数据

    }

    /**
     * The pre-draw listener removes itself, so it runs once. Returning false cancels that draw,
     * and the next frame uses the new indicator width of half the container, one half per chart
     * page. Page 0 is given "AG" and page 1 "WTI", which is what showDetail and the price
     * callbacks compare goodsType against.
     */
    private void initChart() {
        mIndication.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mIndication.getViewTreeObserver().removeOnPreDrawListener(this);
                indicatorWidth = mIndication.getMeasuredWidth();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) homeIndexVp.getLayoutParams();
                        lp.width = indicatorWidth / 2;
                        homeIndexVp.setLayoutParams(lp);
                    }
                });
                return false;
            }
        });
        chartFragments = new ArrayList<>();
        Fragment lineFragment = new LineChartFragment();
        Bundle args = new Bundle();
        args.putString("goodsType", "AG");
        lineFragment.setArguments(args);
        chartFragments.add(lineFragment);
        Fragment foreignOilFragment = new LineChartFragment();
        args = new Bundle();
        args.putString("goodsType", "WTI");
        foreignOilFragment.setArguments(args);
        chartFragments.add(foreignOilFragment);
        homeChartVp.setAdapter(new ChartPagerAdapter(getChildFragmentManager(), this));
        //选中直接滑动折现的下一页面
        homeChartVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //每次滑动的距离都是页面的一半
                indicatorLeftMargin = (int) (indicatorWidth / 2 * positionOffset + indicatorWidth / 2 * position)
                        + DensityUtils.dp2px(getContext(), 10.0F);
                //左边之间留出一个距离
                moveIndicator(indicatorLeftMargin);
            }

            @Override
            public void onPageSelected(int position) {
                //选中第几个同时需要改变右侧的数值
                if (position == 0) {
                    goodsType = goodsTypeCodes[0];
                } else {
                    goodsType = goodsTypeCodes[1];
                }
                //重写绘制
                presenter.selectGoods(position);
                // Rates and prices wait until showGoods has filled the codes.
                if (goodsType == null) return;
                //重新加载费率数据
                presenter.loadTradeRate(goodsType);
                // 显示详情
                showDetail(presenter.getHigh(goodsType) + "", presenter.getLow(goodsType) + "",
                        presenter.getCurPrice(goodsType) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //什么也不做
            }
        });
    }

    /**
     * An already filled newsList is kept so the new adapter shows it at once; otherwise an empty
     * list is created. Either way the adapter holds this same list instance, which
     * showMarketDetails changes in place.
     */
    private void initGuideList() {
        if (newsList != null && newsList.size() > 0) {
            Log.e(TAG, "------>>" + newsList.size());
        } else {
            newsList = new ArrayList<>();
        }
        contentAdapter = new MarketContentAdapter(getContext(), newsList);
        homeGuideRev.setHasFixedSize(true);
        homeGuideRev.setLayoutManager(new LinearLayoutManager(getContext()));
        homeGuideRev.setItemAnimator(new DefaultItemAnimator());
        homeGuideRev.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        homeGuideRev.setNestedScrollingEnabled(false);
        homeGuideRev.setAdapter(contentAdapter);
        presenter.loadMarketDetail();
        contentAdapter.setOnItemClickListener(new MarketContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                openArticle(position);
            }
        });
    }

    /**
     * 移动指示器
     *
     * @param leftMargin 左边距
     */
    public void moveIndicator(int leftMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) homeIndexVp.getLayoutParams();
        lp.leftMargin = leftMargin;
        homeIndexVp.setLayoutParams(lp);
    }

    /**
     * goodsType is read when the Runnable runs on the UI thread, not when this is called. "AG"
     * takes its colour from the goods1 state and any other code from goods2, e.g. with goodsType
     * "WTI" and goods2 selected the price shows in colorPrimary.
     */
    @Override
    public synchronized void showDetail(final String higher, final String lower, final String curPrice) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homeHigherNum.setText(higher);
                homeLowerNum.setText(lower);
                if ("AG".equals(goodsType)) {
                    if (goods1.isSelected()) {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                } else {
                    if (goods2.isSelected()) {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
                homeCurNum.setText(curPrice);
            }
        });
    }

    /**
     * 内容滚动的跑马灯
     *
     * @param lsNews 新闻内容
     */
    @Override
    public void showWishes(List<GoodNewsEntry.WishsBean> lsNews) {
        homeGoodInfo.startNotices(lsNews);
    }

    /**
     * 显示百分比进度
     *
     * @param percent 百分比文本，最后一位为符号
     * @param otherPercent 另一侧的显示文本
     */
    @Override
    public void showPercent(String percent, String otherPercent) {
        int p = Integer.parseInt(percent.substring(0, percent.length() - 1));
        homeChartPb.setProgress(p);
        homeChartPb.setLabels(percent, otherPercent);
    }

    @Override
    public void showGoods(final List<GoodsListEntry.GoodsListBean> lsGoods) {
        // Only the first two goods fill the two-slot array. With fewer, slots left from earlier
        // calls keep their old codes. Labels are set only when at least two arrive, and an
        // existing goodsType is kept.
        for (int i = 0; i < lsGoods.size() && i < goodsTypeCodes.length; i++) {
            goodsTypeCodes[i] = lsGoods.get(i).getTypeCode();
        }
        if (goodsType == null) {
            goodsType = goodsTypeCodes[0];
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lsGoods.size() >= 2) {
                    goods1.setText(lsGoods.get(0).getName() + "(" + lsGoods.get(0).getTypeCode() + ")");
                    goods2.setText(lsGoods.get(1).getName() + "(" + lsGoods.get(1).getTypeCode() + ")");
                }
            }
        });
        // goodsType can still be null here when the list was empty and no earlier call filled slot
        // 0. Chart 0 is selected whichever page is showing.
        presenter.loadTradeRate(goodsType);
        presenter.selectGoods(0);
    }

    /**
     * A null or empty list falls back to two bundled drawables, so the banner always has content.
     */
    @Override
    public void showLunch(List<LunchBean.DataBean> items) {
        List<LunchBean.DataBean> datas = new ArrayList<>();
        if (items != null && items.size() > 0) {
            datas.clear();
            datas.addAll(items);
            navAdapter = new IndicateShowPageAdapter(getContext(), datas);
        } else {
            datas.clear();
            datas.add(new LunchBean.DataBean(R.drawable.index1));
            datas.add(new LunchBean.DataBean(R.drawable.index2));
            navAdapter = new IndicateShowPageAdapter(getContext(), datas);
        }
        homeNavVp.setAdapter(navAdapter);
        // The banner starts at item 1000, and each timer tick moves it forward by one from there.
        homeNavVp.setCurrentItem(1000);
        // Each showLunch call queues a tick, but handleMessage removes any other pending tick
        // before it reschedules, so repeated calls merge into one five-second chain.
        navHandler.sendEmptyMessageDelayed(1, 5000);
        homeNavVp.setOnTouchListener(this);
    }

    /**
     * Contents are replaced in place so the list reference held by contentAdapter stays valid.
     * newsList is never null here once initGuideList has run.
     */
    @Override
    public void showMarketDetails(List<MarketDetailBean.DataBean> items) {
        if (newsList != null) {
            newsList.clear();
        }
        newsList.addAll(items);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorDialog(String message) {
        //不需要处理
    }

    /**
     * Acts only when goods1 changes from unselected to selected, so a repeated call while it is
     * already selected leaves the price text unchanged.
     */
    @Override
    public void showMessage(final String message) {
        //第一个商品未选中时将其选中
        if (!goods1.isSelected()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goods1.setSelected(true);
                    //当前类型为 AG 时显示该价格
                    if ("AG".equals(goodsType)) {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimary));
                        homeCurNum.setText(message);
                    }

                }
            });
        }
    }

    /**
     * Same rule for goods2, and the price text changes only while "WTI" is selected.
     */
    @Override
    public void showToast(final String message) {
        if (!goods2.isSelected()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goods2.setSelected(true);
                    if ("WTI".equals(goodsType)) {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimary));
                        homeCurNum.setText(message);
                    }
                }
            });
        }
    }

    /**
     * Acts only when goods1 changes from selected to unselected, and shows the price in
     * colorPrimaryDark when "AG" is current.
     */
    @Override
    public void showWarning(final String message) {
        //left
        if (goods1.isSelected()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goods1.setSelected(false);
                    if ("AG".equals(goodsType)) {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        homeCurNum.setText(message);
                    }
                }
            });
        }
    }

    /**
     * Same as showWarning for goods2 and "WTI".
     */
    @Override
    public void showInfo(final String message) {
        if (goods2.isSelected()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goods2.setSelected(false);
                    if ("WTI".equals(goodsType)) {
                        homeCurNum.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        homeCurNum.setText(message);
                    }
                }
            });
        }
    }

    @Override
    public void showTradeTab() {
        mainActivity.selectTradeTab();
    }

    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Holds the fragment weakly, so queued ticks do not keep it alive. Each tick advances the
     * banner one page and queues the next one 5000 ms later; once homeNavVp is null, no tick is
     * queued and the chain stops.
     */
    static class AutoScrollHandler extends Handler {
        private Reference<HomeFragment> fragmentRef;

        public AutoScrollHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Drops any other pending tick, so duplicates from showLunch or onTouch do not
                // speed up the rotation.
                if (hasMessages(1)) {
                    removeMessages(1);
                }
                if (fragmentRef.get().homeNavVp != null) {
                    int position = fragmentRef.get().homeNavVp.getCurrentItem();
                    fragmentRef.get().homeNavVp.setCurrentItem(position + 1);
                    sendEmptyMessageDelayed(1, 5000);
                }
            }
        }
    }

    /**
     * Switches to the trade tab only for request 1101 with RESULT_OK and a "state" extra equal to
     * "ok".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("state").equals("ok")) {
                showTradeTab();
            }
        }
    }

    /**
     * Each time the fragment is shown again, the rate for the current code is reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.loadTradeRate(goodsType);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first down or move after a release stops auto-scroll, because released is
        // cleared there. Up, cancel and any other action restart it after 5000 ms. Returning false
        // leaves the events to the ViewPager for swiping.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (released) {
                    released = false;
                    if (navHandler.hasMessages(1)) {
                        navHandler.removeMessages(1);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                released = true;
                navHandler.sendEmptyMessageDelayed(1, 5000);
                break;
        }
        return false;
    }

    /**
     * Reads the chart fragments through a weak reference to the host. The count is the two pages
     * built in initChart.
     */
    static class ChartPagerAdapter extends FragmentPagerAdapter {
        private Reference<HomeFragment> fragmentRef;

        public ChartPagerAdapter(FragmentManager fm, HomeFragment fragment) {
            super(fm);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public int getCount() {
            return fragmentRef.get().chartFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentRef.get().chartFragments.get(position);
        }
    }
}
