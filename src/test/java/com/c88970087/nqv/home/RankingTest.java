/*
 * Exercises the ranking screen's two lists, profit and winning rate. It first creates closed
 * trades until the profit ranking has a second page. It then compares each list's first row with
 * the server's first page and pulls up repeatedly until the end toast appears. Finally it pulls
 * down to return to ten rows. Every pull sets a SwipeToLoadLayout flag and waits for it to clear
 * before reading the adapter count.
 */
package com.c88970087.nqv.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.ui.activity.home.RankSucActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void rankingsShowTenRowsAPagePullUpForMoreAndStopAtTheEnd() {
        // more than one page of traders with closed trades
        while (page("profit", 2).size() == 0) {
            Trades.closedTrade();
        }
        // The top rows are read after seeding, so they match what the screen loads next.
        JsonObject top = page("profit", 1).get(0).getAsJsonObject();
        JsonObject topWin = page("winning", 1).get(0).getAsJsonObject();

        RankSucActivity rank = Robolectric.buildActivity(RankSucActivity.class).setup().get();
        ViewPager pages = rank.findViewById(R.id.rank_list_vp);
        View profitPage = pages.getChildAt(0), winPage = pages.getChildAt(1);
        RecyclerView profit = profitPage.findViewById(R.id.swipe_target);
        RecyclerView win = winPage.findViewById(R.id.swipe_target);
        SwipeToLoadLayout profitPull = profitPage.findViewById(R.id.info_date_load);

        // each page opens refreshing and shows the stand-in's first ten rows
        TestSupport.await(() -> profit.getAdapter().getItemCount() == 10 && win.getAdapter().getItemCount() == 10
                && !profitPull.isRefreshing());
        layOut(profit);
        layOut(win);
        View first = profit.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(top.get("userName").getAsString(), text(first, R.id.rank_name));
        // The profit list shows winScale with a prefix in rank_profit, while the winning list
        // shows it bare in rank_win.
        assertEquals("胜率: " + top.get("winScale").getAsString(), text(first, R.id.rank_profit));
        View firstWin = win.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(topWin.get("userName").getAsString(), text(firstWin, R.id.rank_name));
        assertEquals(topWin.get("winScale").getAsString(), text(firstWin, R.id.rank_win));

        // pulling up adds the next pages until the last one, then tells so
        int shown = 10;
        // The loop ends when the end-of-list toast appears. The pull < 50 bound makes a list that
        // never ends fail instead of hanging.
        for (int pull = 0; !"已经拉到最低了".equals(ShadowToast.getTextOfLatestToast()); pull++) {
            assertTrue(pull < 50);
            final int before = shown;
            profitPull.setLoadingMore(true);
            TestSupport.await(() -> !profitPull.isLoadingMore());
            shown = profit.getAdapter().getItemCount();
            // The count must never shrink across pulls, since more pages are added to the rows
            // already shown.
            assertTrue(shown >= before);
        }
        // Page 2 was non-empty, so at least one pull must have added rows.
        assertTrue(shown > 10);

        // pulling down starts again from the first page
        profitPull.setRefreshing(true);
        // A refresh must reset the list to exactly the first page of ten.
        TestSupport.await(() -> !profitPull.isRefreshing() && profit.getAdapter().getItemCount() == 10);
    }

    /**
     * Returns the list array of page index for the given ranking kind, ten rows per page. It is
     * empty once past the last page, which is what the seeding loop tests.
     */
    private static JsonArray page(String kind, int index) {
        return new JsonParser().parse(TestSupport.get("/api/infos/trade/" + kind + "/ranking?pageIndex=" + index
                + "&pageSize=10")).getAsJsonObject().getAsJsonArray("list");
    }

    /**
     * Gives the list an exact 720 by 4000 layout, so that view holders exist for its first rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
