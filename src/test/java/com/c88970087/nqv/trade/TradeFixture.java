package com.c88970087.nqv.trade;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.been.trade.AccountInfoEntry;
import com.c88970087.nqv.been.trade.JanCangBeen;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.nqv.repository.TradeRepository2;
import com.c88970087.nqv.repository.UserManager;
import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the trade tests share: a user with a trade account, made through the app's own repositories
 * against the stand-in, and a few small helpers.
 */
final class TradeFixture {

    static final String PASSWORD = "abc123";

    private TradeFixture() {
    }

    /** Waits for one reply of an app callback; a failure or message reply fails the test. */
    static final class Reply<T> implements ApiCallback<T>, DataCallback<T> {
        volatile boolean done;
        volatile boolean succeeded;
        volatile T value;
        volatile String error;

        @Override
        public void onSuccess(T result) {
            value = result;
            succeeded = true;
            done = true;
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onMessage(String msg) {
            onFailure(msg);
        }

        T get() {
            TestSupport.await(() -> done);
            if (!succeeded) {
                throw new AssertionError(error);
            }
            return value;
        }

        String error() {
            TestSupport.await(() -> done);
            return succeeded ? null : error;
        }
    }

    static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    static String loginId() {
        return MyApp.getInstance().getUserInfo().getLoginId();
    }

    static String session() {
        return MyApp.getInstance().getUserInfo().getTradeSessionId();
    }

    /** The app user logs in by SMS code (UserManager saves loginId and loginSessionId). */
    static void userLogin(String phone) {
        Reply<String> sms = new Reply<>();
        UserManager.getInstance().loadUserProfile(phone, sms);
        sms.get();
        Reply<String> login = new Reply<>();
        UserManager.getInstance().updateUserInfo(phone, null, TestSupport.smsCode(phone), login);
        login.get();
    }

    /** Opens a trade account for phone through the app's register calls. */
    static void openAccount(String phone, String password) {
        Reply<String> code = new Reply<>();
        TradeRepository.getInstance().loadTradeToken(phone, code);
        code.get();
        Reply<String> add = new Reply<>();
        TradeRepository.getInstance().changeTradePassword(phone, password, TestSupport.smsCode(phone), null, add);
        add.get();
    }

    /** The trade login; returns the stand-in's error text, or null on success. */
    static String tradeLogin(String phone, String password) {
        Reply<Object> login = new Reply<>();
        TradeRepository.getInstance().loginTrade(phone, password, null, (DataCallback) login);
        return login.error();
    }

    /** A logged-in app user with a trade account, logged in to it. */
    static String tradeUser() {
        String phone = newPhone();
        userLogin(phone);
        openAccount(phone, PASSWORD);
        if (tradeLogin(phone, PASSWORD) != null) {
            throw new AssertionError("trade login failed");
        }
        return phone;
    }

    static AccountInfoEntry account() {
        Reply<AccountInfoEntry> reply = new Reply<>();
        TradeRepository.getInstance().getAccountInfo(loginId(), session(), reply);
        return reply.get();
    }

    static List<TicketBean.CustomerVoucherListBean> vouchers(String goodsType) {
        Reply<List<TicketBean.CustomerVoucherListBean>> reply = new Reply<>();
        TradeRepository.getInstance().loadCustomerVouchers(loginId(), session(), null, goodsType, "0", "10", reply);
        return reply.get();
    }

    /** The open positions. */
    static List<PositionListEntry.PositionListBean> positions() {
        Reply<List<PositionListEntry.PositionListBean>> reply = new Reply<>();
        TradeRepository2.getInstance().loadPositionList(loginId(), session(), reply);
        return reply.get();
    }

    /** Opens a deferred position of one lot of contract code, buying up. */
    static JanCangBeen.PositionBean openPosition(String code) {
        Reply<JanCangBeen.PositionBean> reply = new Reply<>();
        TradeRepository2.getInstance().openPosition(loginId(), session(), code, "1", "1", null, null, null, "1", reply);
        return reply.get();
    }

    static void closePosition(int id) {
        Reply<Object> reply = new Reply<>();
        TradeRepository2.getInstance().loadClosePosition(loginId(), session(), "" + id, (ApiCallback) reply);
        reply.get();
    }

    /** Puts money into the trade account: a bank deposit on the stand-in, then its pay page. */
    static void fund(int money) {
        try {
            HttpURLConnection post = (HttpURLConnection) new URL(TestSupport.MAIN_URL + "/api/kltdeposits/kltpay/pay").openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "LoginId=" + URLEncoder.encode(loginId(), "UTF-8") + "&SessionId=" + URLEncoder.encode(session(), "UTF-8")
                    + "&Money=" + money;
            try (OutputStream out = post.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            String reply;
            try (InputStream in = post.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                reply = scanner.useDelimiter("\\A").next();
            }
            String payUrl = new JSONObject(reply).getString("Payurl");
            TestSupport.get(payUrl.substring(payUrl.indexOf("/stub/")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tap; the main looper then runs, so ButterKnife's debounce lets the next tap through. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
