package com.c88970087.nqv.trade;

import android.view.View;
import android.widget.TextView;

import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.TestSupport.Reply;
import com.c88970087.nqv.been.trade.AccountInfoEntry;
import com.c88970087.nqv.been.trade.JanCangBeen;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.nqv.repository.PositionRepository;
import com.c88970087.nqv.user.Users;
import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * What the trade tests share: a user with a trade account, made through the app's own repositories
 * against the stand-in, and a few small helpers.
 */
public final class TradeFixture {

    public static final String PASSWORD = "abc123";

    private TradeFixture() {
    }

    public static String loginId() {
        return MyApp.getInstance().getUserInfo().getLoginId();
    }

    public static String session() {
        return MyApp.getInstance().getUserInfo().getTradeSessionId();
    }

    /**
     * Opens a trade account for phone through the app's register calls; returns their replies: the
     * code request's message and the new account's login id.
     */
    public static String[] openAccount(String phone, String password) {
        Reply<String> code = new Reply<>();
        TradeRepository.getInstance().requestRegisterCode(phone, code);
        String sent = code.get();
        Reply<String> add = new Reply<>();
        TradeRepository.getInstance().register(phone, password, TestSupport.smsCode(phone), null, add);
        return new String[]{sent, add.get()};
    }

    /** The trade login; returns the stand-in's error text, or null on success. */
    public static String tradeLogin(String phone, String password) {
        Reply<Object> login = new Reply<>();
        TradeRepository.getInstance().loginTrade(phone, password, null, (DataCallback) login);
        return login.error();
    }

    /** A logged-in app user with a trade account, logged in to it. */
    public static String tradeUser() {
        String phone = TestSupport.newPhone();
        Users.logIn(phone);
        openAccount(phone, PASSWORD);
        if (tradeLogin(phone, PASSWORD) != null) {
            throw new AssertionError("trade login failed");
        }
        return phone;
    }

    public static AccountInfoEntry account() {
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
        PositionRepository.getInstance().loadPositionList(loginId(), session(), reply);
        return reply.get();
    }

    /** Opens a deferred position of one lot of contract code, buying up. */
    static JanCangBeen.PositionBean openPosition(String code) {
        Reply<JanCangBeen.PositionBean> reply = new Reply<>();
        PositionRepository.getInstance().openPosition(loginId(), session(), code, "1", "1", null, null, null, "1", reply);
        return reply.get();
    }

    static void closePosition(int id) {
        Reply<Object> reply = new Reply<>();
        PositionRepository.getInstance().closePosition(loginId(), session(), "" + id, (ApiCallback) reply);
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
