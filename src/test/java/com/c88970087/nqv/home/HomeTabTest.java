package com.c88970087.nqv.home;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.server.MainService;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.home.RankMallActivity;
import com.c88970087.nqv.ui.activity.home.RankSucActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.activity.web.ArticleContentActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;
import com.c88970087.nqv.widget.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.been.goods.GoodsListEntry.GoodsListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabShowsTheStandInsDataAndItsShortcutsOpenTheirScreens() {
        Trades.closedWinningTrade();
        // launchMain resets the presenter and connects the binder only after setup, so the home
        // tab is visible when the binding's data arrives.
        MainActivity main = TestSupport.launchMain();
        View v = HomeSupport.home(main).getView();
        ViewPager banners = v.findViewById(R.id.home_nav_vp);
        MarqueeView marquee = v.findViewById(R.id.home_good_info);
        TextView buyUp = v.findViewById(R.id.customer_left_label);
        RecyclerView news = v.findViewById(R.id.home_guide_rev);
        TextView goods1 = v.findViewById(R.id.goods_1);
        TextView goods2 = v.findViewById(R.id.goods_2);
        TextView cur = v.findViewById(R.id.home_cur_num);
        TextView high = v.findViewById(R.id.home_higher_num);

        // banners come from the stand-in by url (Glide loads them), the marquee shows its wishes,
        // the bar its buy-up share, the list its articles, the goods buttons its goods
        TestSupport.await(() -> banners.getChildCount() > 0 && marquee.getNotices().size() > 0
                && buyUp.getText().toString().matches("买涨 \\d+%") && news.getAdapter().getItemCount() > 0
                && goods2.getText().length() > 0);
        // Glide stores its request as the view's tag, so a Request tag shows the banner was loaded
        // by URL.
        assertTrue(banners.getChildAt(0).getTag() instanceof Request);
        // Each goods button shows name(code) for one of the first two goods.
        assertEquals("银饰品(AG)", goods1.getText().toString());
        assertEquals("尿素(WTI)", goods2.getText().toString());

        // choosing WTI shows its prices in the panel
        v.findViewById(R.id.goods_check_2).performClick();
        ChartPresenter presenter = ChartPresenter.getInstance();
        // Waits until a WTI high is known and the panel shows exactly that value, formatted by
        // string concatenation.
        TestSupport.await(() -> presenter.getHigh("WTI") > 0
                && high.getText().toString().equals("" + presenter.getHigh("WTI")));
        // Page 1 of the chart pager belongs to the second goods, the one just chosen.
        assertEquals(1, ((ViewPager) v.findViewById(R.id.home_chart_vp)).getCurrentItem());
        assertTrue(cur.getText().length() > 0);

        // Each shortcut is checked by the next started intent. next consumes that intent, so each
        // check sees only its own start.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ArticleContentActivity.class.getName(), HomeSupport.next(main).getComponent().getClassName());
        v.findViewById(R.id.home_rank_bill).performClick();
        assertEquals(RankSucActivity.class.getName(), HomeSupport.next(main).getComponent().getClassName());
        v.findViewById(R.id.home_rank_mall).performClick();
        assertEquals(RankMallActivity.class.getName(), HomeSupport.next(main).getComponent().getClassName());
        // no trade login: buy up asks for it
        v.findViewById(R.id.home_chart_cur).performClick();
        // Without a trade session, buy-up starts the trade login instead of trading.
        assertEquals(LoginTradeActivity.class.getName(), HomeSupport.next(main).getComponent().getClassName());
        // the calendar shortcut opens the Info tab
        v.findViewById(R.id.home_rank_rsi).performClick();
        // The Info tab is switched inside MainActivity rather than started as an activity, so the
        // wait is on its fragment becoming visible.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("Info") != null
                && main.getSupportFragmentManager().findFragmentByTag("Info").isVisible());
    }

    @Test
    public void goodsButtonsAndChartPagesWaitForTheGoodsList() {
        // a new process whose MainService has not connected yet: no goods are known
        TestSupport.freshPresenter();
        // Clearing the static goods codes and marking MainService unbindable leave a process whose
        // binder never arrives.
        Arrays.fill(HomeFragment.goodsTypeCodes, null);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MainService.class));
        // Built directly rather than through launchMain, so no binder is handed over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = HomeSupport.home(main).getView();
        ViewPager charts = v.findViewById(R.id.home_chart_vp);

        TestSupport.click(v.findViewById(R.id.goods_check_2));
        // With no goods code for button 2, the chart stays on page 0.
        assertEquals(0, charts.getCurrentItem());
        // swiping still turns the chart page
        charts.setCurrentItem(1);
        // Idling runs any work the page change posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, charts.getCurrentItem());
    }

    @Test
    public void moreThanTwoGoodsFillTheTwoGoodsButtons() {
        MainActivity main = TestSupport.launchMain();
        View v = HomeSupport.home(main).getView();
        TextView goods1 = v.findViewById(R.id.goods_1);
        TextView goods2 = v.findViewById(R.id.goods_2);
        // Waits until the first goods list from the binding has filled the buttons.
        TestSupport.await(() -> goods2.getText().length() > 0);

        // the goods query answers a third goods
        TestSupport.binder().onGoodsList(new ArrayList<>(Arrays.asList(new GoodsListBean("AG", "银饰品"),
                new GoodsListBean("WTI", "尿素"), new GoodsListBean("CU", "铜"))));
        // Idling runs any work the binder callback posted before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The third goods leaves the two buttons showing the first two goods, unchanged.
        assertEquals("银饰品(AG)", goods1.getText().toString());
        assertEquals("尿素(WTI)", goods2.getText().toString());
    }
}
