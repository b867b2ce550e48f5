/*
 * Tests the calendar on the Info tab. calendar() binds the main service, builds MainActivity and
 * clicks through to the calendar, awaiting each tagged fragment. shownPage and rows then read the
 * visible DateInfoFragment. rows returns -1 while no page is shown or the page is refreshing, 0
 * when the empty view is visible, and the adapter count otherwise, so awaits on an exact count
 * pass only after loading ends. One test switches radio buttons and days. The other fails a
 * load-more while offline and checks that the retry fetches that page.
 */
package com.c88970087.nqv.info;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.repository.MarketRepository;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.fragment.info.DateInfoFragment;
import com.c88970087.nqv.ui.fragment.info.OtherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** The calendar page on screen, once it has loaded. */
    private static View shownPage(OtherFragment other) {
        for (Fragment f : other.getChildFragmentManager().getFragments()) {
            // The pager can keep several DateInfoFragment pages at once. The user-visible hint
            // picks the one on screen.
            if (f instanceof DateInfoFragment && f.getView() != null && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    private static int rows(OtherFragment other) {
        View page = shownPage(other);
        // -1 never equals an awaited count, so a missing or refreshing page keeps the await
        // polling.
        if (page == null) return -1;
        RecyclerView list = page.findViewById(R.id.swipe_target);
        if (((SwipeToLoadLayout) page.findViewById(R.id.info_date_load)).isRefreshing()) return -1;
        boolean empty = page.findViewById(R.id.trade_no_list).getVisibility() == View.VISIBLE;
        // When trade_no_list is visible the page counts as 0 rows, whatever the adapter holds.
        return empty ? 0 : list.getAdapter().getItemCount();
    }

    /** The main screen's Info tab, on its calendar. */
    private static MainActivity calendar() {
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_info).performClick();
        // Each click adds its fragment asynchronously, tagged "info.Market" and then "info.Other".
        // Each one is awaited before the next click.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("info.Market") != null);

        main.findViewById(R.id.rg_data).performClick();
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("info.Other") != null);
        return main;
    }

    @Test
    public void radioButtonsPickEconomicsEventsAndHolidaysOfToday() {
        MainActivity main = calendar();
        OtherFragment other = (OtherFragment) main.getSupportFragmentManager().findFragmentByTag("info.Other");
        ViewPager pager = other.getView().findViewById(R.id.nav_pager);
        // one page per day, three before today to three after; today's is shown
        assertEquals(7, pager.getAdapter().getCount());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        // The current page's title must equal today's date in yyyy-MM-dd form.
        assertEquals(today, pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

        // the stand-in has three economic figures, two events and one holiday today
        TestSupport.await(() -> rows(other) == 3);
        main.findViewById(R.id.rg_event).performClick();
        TestSupport.await(() -> rows(other) == 2);
        main.findViewById(R.id.rg_holiday).performClick();
        TestSupport.await(() -> rows(other) == 1);

        // a day without holidays shows the empty view
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        TestSupport.await(() -> rows(other) == 0);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        MainActivity main = calendar();
        OtherFragment other = (OtherFragment) main.getSupportFragmentManager().findFragmentByTag("info.Other");
        main.findViewById(R.id.rg_event).performClick();
        ViewPager pager = other.getView().findViewById(R.id.nav_pager);
        // With seven pages and today at index 3, moving three ahead lands on index 6, the last
        // page.
        pager.setCurrentItem(pager.getCurrentItem() + 3);
        // the stand-in has eleven events three days on: a full first page of ten
        TestSupport.await(() -> rows(other) == 10);
        SwipeToLoadLayout load = shownPage(other).findViewById(R.id.info_date_load);

        // TestSupport.offline runs the block with MarketRepository cut off, so this load-more
        // fails. The await only waits for the loading flag to clear.
        TestSupport.offline(MarketRepository.class, () -> {
            load.setLoadingMore(true);
            TestSupport.await(() -> !load.isLoadingMore());
        });
        // The failed load-more must leave the ten rows already shown unchanged.
        assertEquals(10, rows(other));
        // back online, the next load-more brings the second page's one event
        load.setLoadingMore(true);
        TestSupport.await(() -> !load.isLoadingMore());
        // 10 + 1 = 11 shows that the retry fetched the second page, the one whose first request
        // failed.
        assertEquals(11, rows(other));
    }
}
