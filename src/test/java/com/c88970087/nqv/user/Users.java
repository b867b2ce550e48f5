package com.c88970087.nqv.user;

import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.UserManager;
import com.shop.api.DataCallback;

import android.os.Looper;
import android.view.View;

import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh user for a test, logged in by SMS through the app's own UserManager.
 */
public final class Users {

    private Users() {
    }

    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** A tap, then the main looper runs, as between two real taps (ButterKnife's clicks debounce until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the stand-in has sent phone a code yet. */
    public static boolean hasCode(String phone) {
        try {
            return !TestSupport.smsCode(phone).isEmpty();
        } catch (AssertionError e) {
            return false;
        }
    }

    public static String logIn() {
        String phone = newPhone();
        final String[] sent = new String[1];
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                sent[0] = result;
            }

            @Override
            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        };
        UserManager.getInstance().loadUserProfile(phone, callback);
        TestSupport.await(() -> sent[0] != null);
        sent[0] = null;
        UserManager.getInstance().updateUserInfo(phone, null, TestSupport.smsCode(phone), callback);
        TestSupport.await(() -> sent[0] != null && MyApp.getInstance().isLoggedIn());
        return phone;
    }
}
