/*
 * Uses Robolectric to start the launcher activity, waits until it finishes, and checks that it
 * started MainActivity. It then opens MainActivity through TestSupport and waits five seconds of
 * clock time. Last, it walks the Home fragment's view tree depth-first and prints the text of each
 * visible, non-empty TextView.
 */
package com.c88970087.nqv;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c88970087.nqv.ui.activity.LunchActivity;
import com.c88970087.nqv.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and prints what the Home tab shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // setup() runs the activity through its lifecycle up to resumed, as a device would.
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // Waits for finish() before reading which activity was started.
        TestSupport.await(lunch::isFinishing);
        Intent next = shadowOf(lunch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent and does not open it, so MainActivity is
        // launched separately.
        MainActivity main = TestSupport.launchMain();
        // let the stand-in's replies and a few quotes arrive
        long end = System.currentTimeMillis() + 5000;
        TestSupport.await(() -> System.currentTimeMillis() > end);
        View home = main.getSupportFragmentManager().findFragmentByTag("Home").getView();
        System.out.println("==== Home tab ====");
        print(home);
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // A TextView is not a ViewGroup, so the recursion only passes through containers.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
