/*
 * Drives the Info tab of the main screen under Robolectric and checks what the market fragment
 * shows and where its taps lead. Each test binds the main service, builds MainActivity, taps the
 * info button and polls until the fragment tagged "info.Market" is attached. The first test then
 * reads the category bar, the article list and the banner dots. The second runs the same start
 * inside TestSupport.offline for MarketRepository, so no banner loads and a tap on it must start
 * nothing.
 */
package com.c88970087.nqv.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.repository.MarketRepository;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.web.ArticleContentActivity;
import com.c88970087.nqv.ui.fragment.info.MarketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketNewsTest {

    @Test
    public void infoTabShowsCategoriesBannersAndArticlesAndOpensOne() {
        // Bound before the activity is built, so the activity can find the service while it sets
        // up.
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_info).performClick();
        // The fragment is added after the click has been handled, so its tag is polled for rather
        // than looked up once.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("info.Market") != null);
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("info.Market");
        LinearLayout bar = market.getView().findViewById(R.id.info_market_bar);
        RecyclerView list = market.getView().findViewById(R.id.swipe_target);
        LinearLayout dots = market.getView().findViewById(R.id.info_banner_dots);

        // the stand-in's three categories become tabs; the first one's three articles are listed
        TestSupport.await(() -> bar.getChildCount() == 3 && list.getAdapter().getItemCount() == 3 && dots.getChildCount() == 3);
        // The first category's label becomes the first tab, and the first banner dot starts out
        // selected.
        assertEquals("行情分析", ((TextView) bar.getChildAt(0)).getText().toString());
        assertTrue(dots.getChildAt(0).isSelected());

        // another category: its two articles replace the list
        bar.getChildAt(1).performClick();
        // A tap on the second tab reloads the list; polling on the count waits out the request,
        // which takes it from 3 items to 2.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);

        // The view holder exists only once the list has laid out, which the count wait above gives
        // it time to do.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), next.getComponent().getClassName());
        // The article id is passed as a string extra, so it is parsed before the positive check.
        assertTrue(Integer.parseInt(next.getStringExtra("newsId")) > 0);
    }

    @Test
    public void aTapOnTheBannerBeforeAnyHasLoadedOpensNothing() {
        TestSupport.bindMainService();
        // Everything inside runs with the market repository cut off, so no banner data ever
        // arrives.
        TestSupport.offline(MarketRepository.class, () -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.main_info).performClick();
            TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("info.Market") != null);
            View banner = main.getSupportFragmentManager().findFragmentByTag("info.Market").getView().findViewById(R.id.info_market_banner);
            // Drops any activity started during setup, so the null check below sees only what the
            // tap starts.
            shadowOf(main).clearNextStartedActivities();
            // A down and an up at the same point (20, 20) make one tap on the empty banner.
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
            assertNull(shadowOf(main).getNextStartedActivity());
        });
    }
}
