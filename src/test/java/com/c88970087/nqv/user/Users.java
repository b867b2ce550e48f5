package com.c88970087.nqv.user;

import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.UserManager;

/**
 * A fresh user for a test, logged in by SMS through the app's own UserManager.
 */
public final class Users {

    private Users() {
    }

    /** Whether the stand-in has sent phone a code yet. */
    public static boolean hasCode(String phone) {
        try {
            return !TestSupport.smsCode(phone).isEmpty();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** A fresh user, logged in; returns its phone. */
    public static String logIn() {
        return logIn(TestSupport.newPhone());
    }

    /** The app user of phone logs in by SMS code (UserManager saves loginId and loginSessionId). */
    public static String logIn(String phone) {
        TestSupport.Reply<String> sms = new TestSupport.Reply<>();
        UserManager.getInstance().sendSmsCode(phone, sms);
        sms.get();
        TestSupport.Reply<String> login = new TestSupport.Reply<>();
        UserManager.getInstance().login(phone, null, TestSupport.smsCode(phone), login);
        login.get();
        TestSupport.await(() -> MyApp.getInstance().isLoggedIn());
        return phone;
    }
}
