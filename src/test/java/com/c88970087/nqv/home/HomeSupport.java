package com.c88970087.nqv.home;

import android.app.Activity;
import android.content.Intent;

import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home-area tests share.
 */
final class HomeSupport {

    private HomeSupport() {
    }

    /** The Home tab of main, once its views exist. */
    static HomeFragment home(MainActivity main) {
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("Home") != null
                && main.getSupportFragmentManager().findFragmentByTag("Home").getView() != null);
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
    }

    /** The next screen activity started. */
    static Intent next(Activity activity) {
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
