package com.c88970087.nqv.home;

import com.c88970087.nqv.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Closed trades on the stand-in, which its rankings and good-news list are made of: a fresh trader
 * opens voucher positions and closes them.
 */
final class Trades {

    private Trades() {
    }

    /** A fresh trade account, logged in: {phone, SessionId}. */
    static String[] trader() {
        String phone = TestSupport.newPhone();
        post("/api/customers/regist/getvcode", "Mobile", phone);
        post("/api/customers/regist/add", "Mobile", phone, "Password", "abc123", "VCode", TestSupport.smsCode(phone));
        return new String[]{phone, post("/api/customers/account/login", "LoginId", phone, "Password", "abc123")
                .get("SessionId").getAsString()};
    }

    /** A fresh trader with one closed trade. */
    static void closedTrade() {
        String[] t = trader();
        close(t[0], t[1], open(t[0], t[1], "AG10", "1"));
    }

    /** Fresh traders with closed trades, one of them winning (a buy-up and a buy-down, closed once the price moved). */
    static void closedWinningTrade() {
        // each trader has two vouchers per goods: one round on each, and a new trader, until the
        // price has moved (over two seconds it stays put about one time in four)
        for (int traders = 0; traders < 5; traders++) {
            String[] t = trader();
            String phone = t[0], session = t[1];
            for (String code : new String[]{"AG10", "WTI10"}) {
                String up = open(phone, session, code, "1"), down = open(phone, session, code, "2");
                sleep(2000);
                if (close(phone, session, up) + close(phone, session, down) != 0) {
                    return;
                }
            }
        }
        throw new AssertionError("the stand-in's price did not move");
    }

    private static String open(String phone, String session, String code, String bs) {
        return post("/api/trades/position/voucheropen", "LoginId", phone, "SessionId", session, "Code", code,
                "BS", bs).getAsJsonObject("Position").get("ID").getAsString();
    }

    private static double close(String phone, String session, String id) {
        return Math.abs(post("/api/trades/position/close", "LoginId", phone, "SessionId", session, "PositionId", id)
                .getAsJsonObject("Position").get("GrossProfit").getAsDouble());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject post(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.MAIN_URL + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
                if (!"I001".equals(reply.get("ResultCD").getAsString())) {
                    throw new AssertionError(path + ": " + reply);
                }
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
