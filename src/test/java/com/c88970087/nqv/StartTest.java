/*
 * Robolectric tests of MainActivity's tab handling and the launch flow. They check that the
 * launcher hands off to MainActivity with the Home tab shown, that clicks switch tabs, and that
 * choosing Trade or My while logged out starts LoginActivity. They also check that the chosen tab
 * survives a save and restore, and that leaving a login without a result returns the user to Home.
 * A last test checks that MyApp.finishAllActivities finishes a recreated LoginActivity but not the
 * instance it replaced. Tabs are found by fragment tag, and TestSupport.await waits for the
 * asynchronous steps.
 */
package com.c88970087.nqv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.c88970087.nqv.config.MyApp;

import com.c88970087.nqv.ui.activity.LunchActivity;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each tab is a fragment tagged with its name; null means the tab was never created.
     */
    private static Fragment tab(MainActivity main, String name) {
        return main.getSupportFragmentManager().findFragmentByTag(name);
    }

    @Test
    public void launcherOpensMainWithHomeTabAndTabsSwitch() {
        final LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // the splash image comes from the stand-in's start images
        ImageView splash = lunch.findViewById(R.id.show_page);
        // The drawable is only set once the images arrive, so this waits for it before waiting for
        // the launcher to finish.
        TestSupport.await(() -> splash.getDrawable() != null);
        TestSupport.await(lunch::isFinishing);
        Intent next = shadowOf(lunch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = TestSupport.launchMain();
        TestSupport.await(() -> tab(main, "Home") != null);
        assertTrue(tab(main, "Home") instanceof HomeFragment);
        // isVisible needs the fragment to be added, shown and attached to a window, so Home reads
        // false once another tab hides it.
        assertTrue(tab(main, "Home").isVisible());

        main.findViewById(R.id.main_info).performClick();
        TestSupport.await(() -> tab(main, "Info") != null && tab(main, "Info").isVisible());
        assertFalse(tab(main, "Home").isVisible());

        // nobody is logged in: the Trade tab asks for the user login first
        main.findViewById(R.id.main_trade).performClick();
        // There is no await here: the test relies on the click recording the login intent straight
        // away.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainKeepsItsTabWhenRestored() {
        TestSupport.bindMainService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_info).performClick();
        TestSupport.await(() -> tab(controller.get(), "Info") != null);

        // MainActivity ends the process in onDestroy, so Android brings it back from the saved state
        Bundle state = new Bundle();
        // Only the Bundle carries the tab across; the activity built next is a new instance made
        // from it.
        controller.saveInstanceState(state);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        TestSupport.await(() -> tab(main, "Info") != null && tab(main, "Info").isVisible());
        assertFalse(tab(main, "Home").isVisible());
    }

    @Test
    public void loginsNotMadeLeaveTheTabTheUserCameFrom() {
        TestSupport.bindMainService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RadioGroup tabs = main.findViewById(R.id.main_rg);

        // My, logged out: the login screen closes without a result
        TestSupport.click(main.findViewById(R.id.main_my));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // Pausing and resuming around receiveResult follows the real order, where a result is
        // delivered while the caller is paused and before onResume.
        controller.pause();
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        controller.resume();
        TestSupport.await(() -> tab(main, "Home").isVisible());
        // Both the radio button and the fragment must be back on Home, so the two can't drift
        // apart unnoticed.
        assertEquals(R.id.main_home, tabs.getCheckedRadioButtonId());
        // My may never have been created, so null counts the same as hidden.
        assertTrue(tab(main, "My") == null || !tab(main, "My").isVisible());

        // Trade chosen by the Home tab (after an order screen): one login, backed out of
        shadowOf(main).clearNextStartedActivities();
        main.selectTradeTab();
        toLogin = shadowOf(main).getNextStartedActivity();
        // A second intent would mean selectTradeTab started two logins.
        assertNull(shadowOf(main).getNextStartedActivity());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.onBackPressed();
        controller.pause();
        // Hands back whatever result code and intent onBackPressed left on the login, rather than
        // a fixed cancel.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        controller.resume();
        TestSupport.await(() -> tab(main, "Home").isVisible());
        assertEquals(R.id.main_home, tabs.getCheckedRadioButtonId());
        assertTrue(tab(main, "Trade") == null || !tab(main, "Trade").isVisible());
    }

    @Test
    public void aRecreatedScreenIsNoLongerHeldByTheApp() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity first = controller.get();
        // a rotation destroys the first instance without finishing it
        controller.recreate();
        MyApp.getInstance().finishAllActivities();
        assertTrue(controller.get().isFinishing());
        // Only the live instance is finished; the destroyed one stays unfinished, so
        // finishAllActivities no longer reaches it.
        assertFalse(first.isFinishing());
    }
}
