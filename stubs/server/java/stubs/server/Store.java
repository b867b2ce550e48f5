// Stand-in for the app's MAIN, ADMIN and quote servers, which can't be had here.
// This file: the in-memory state (seeded from /seed.json on the class path) and its records.
// Field names of the records are the JSON keys the app's beans read; transient fields stay
// on the server.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    // ---- seed content (shapes of /seed.json) ----

    static final class Contract {
        int Category = 1, CloseChargeFee, Sort, Status = 1, MaxLot = 20, DepositFee, MinLot = 1;
        String Code, Name, TypeCode, Weight;
        double DeferredFee, ProfitPerUnit, AmountPerLot, OpenChargeFee;
    }

    static final class Goods {
        String TypeCode, Name;
        double basePrice, volatility = 1;
        List<Contract> contracts = new ArrayList<>();
    }

    static final class Category {
        int id, createBy;
        String name, createAt;
    }

    static final class Article {
        int id, classifyId, createBy = 1;
        String title, subtitle, summary, content, userName, createAt;
        boolean slide;
        Integer hoursAgo; // instead of createAt: that many hours before the server started
        transient int browseCount, proCount, conCount;
        transient Map<Integer, Integer> votes = new LinkedHashMap<>();
    }

    static final class Notice {
        int ID;
        String Title, Content, StartDate;
        Integer daysAgo; // instead of StartDate (dropped at load)
    }

    static final class Bank {
        String Name, color;
    }

    static final class Picture {
        String size, color, title;
        Integer articleId;
    }

    static final class Calendar {
        List<JsonObject> economics = new ArrayList<>(), events = new ArrayList<>(), holidays = new ArrayList<>();
    }

    static final class Seed {
        List<Goods> goods = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<Picture> startImages = new ArrayList<>(), banners = new ArrayList<>();
        Calendar calendar = new Calendar();
        int vouchersPerGoods = 2, voucherValidDays = 30;
    }

    // ---- state built from requests ----

    static final class User {
        int id;
        String phone, password, token, nickname, avatar, loginAt, createAt;
        String fullName, sex, birthday, country, province, city, memo;
    }

    static final class Account {
        int ID;
        String LoginId, Password, SessionId, RegistTime, MemberNo, LoginAt;
        double Balance;
        AuthInfo auth;
    }

    static final class AuthInfo {
        int ID, State;
        String Name, IdentityNo, StateName, Comment, ApplyTime;
    }

    static final class Position {
        String Code, Name, TypeCode;
        int ID, CustomerID, Amount, BuySell, OpenPrice, OpenCost, ClosePrice, CloseType, IsDeferred, IsVoucher, CouponCost;
        double AmountPerLot, Limit, Stop, Deferred, OpenCharge, GrossProfit;
        String PositionTime, CloseTime;
        transient long openSec;
        transient boolean closed;
        transient double deferredFee;
    }

    static final class Voucher {
        int ID, CustomerID, Status;
        String Title, VoucherTypeID, GetTime, ValidStartDt, ValidEndDt, GoodsCode;
        transient String goodsType;
        transient int positionId;
    }

    static final class Card {
        int ID, CustomerID;
        String Bank, BranchBank, Province, City, CardNo, Name, IDCard, BindTime;
    }

    static final class Deposit {
        int ID, CustomerID, Status;
        String DepositTime, DepositTypeName, PayTime;
        double Amount;
    }

    static final class Withdraw {
        int ID, CustomerID, Status, BankCardId;
        String WithdrawTime, Bank, CardNo;
        double Amount, Fee;
    }

    static final class Reply {
        int id, articleId, userId;
        Integer replyId;
        String content, createAt;
    }

    static final class Delivery {
        int id, userId;
        String idCard, fullname, address, mobile, createAt;
    }

    final Seed seed;
    final Market market = new Market();
    final LocalDate seedDay = LocalDate.now(Market.ZONE);
    final SecureRandom random = new SecureRandom();
    final List<User> users = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    final List<Position> positions = new ArrayList<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Deposit> deposits = new ArrayList<>();
    final List<Withdraw> withdraws = new ArrayList<>();
    final List<Reply> replies = new ArrayList<>();
    final List<Delivery> deliveries = new ArrayList<>();
    final Map<String, String[]> smsCodes = new LinkedHashMap<>(); // phone -> {code, issued millis}
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextId = 1000;

    Store(String resource) throws Exception {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("seed file " + resource + " not on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        long start = Market.now();
        for (Article a : seed.articles) {
            if (a.createAt == null) a.createAt = Market.fmt(start - 3600L * (a.hoursAgo == null ? 0 : a.hoursAgo));
            a.hoursAgo = null;
        }
        for (Notice n : seed.notices) {
            if (n.StartDate == null) n.StartDate = Market.fmt(start - 86400L * (n.daysAgo == null ? 0 : n.daysAgo)).substring(0, 10);
            n.daysAgo = null;
        }
        for (Goods g : seed.goods) {
            market.add(g.TypeCode, g.basePrice, g.volatility);
            for (Contract c : g.contracts) {
                c.TypeCode = g.TypeCode;
                if (c.ProfitPerUnit == 0) c.ProfitPerUnit = c.AmountPerLot;
            }
        }
    }

    int id() {
        return ++nextId;
    }

    String nowText() {
        return Market.fmt(Market.now());
    }

    String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    // ---- SMS codes ----

    String issueSms(String phone, String purpose) {
        String code = code6();
        // The code is only kept in memory and printed to the console, and /stub/sms reads it back;
        // unlike a real SMS service, nothing is sent to the phone.
        smsCodes.put(phone, new String[]{code, Long.toString(System.currentTimeMillis())});
        System.out.println("[stub] SMS " + purpose + " to " + phone + ": " + code);
        return code;
    }

    /** True (and the code is used up) when code is the last one sent to phone, within 10 minutes. */
    boolean checkSms(String phone, String code) {
        String[] c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- lookups ----

    Goods goods(String typeCode) {
        for (Goods g : seed.goods) if (g.TypeCode.equalsIgnoreCase(typeCode == null ? "" : typeCode.trim())) return g;
        return null;
    }

    Contract contract(String code) {
        for (Goods g : seed.goods) for (Contract c : g.contracts) if (c.Code.equalsIgnoreCase(code == null ? "" : code.trim())) return c;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = id();
        u.phone = phone;
        u.createAt = nowText();
        users.add(u);
        return u;
    }

    Account accountByLogin(String loginId) {
        for (Account a : accounts) if (a.LoginId.equals(loginId)) return a;
        return null;
    }

    Account accountById(int id) {
        for (Account a : accounts) if (a.ID == id) return a;
        return null;
    }

    Article article(int id) {
        for (Article a : seed.articles) if (a.id == id) return a;
        return null;
    }

    String categoryName(int id) {
        for (Category c : seed.categories) if (c.id == id) return c.name;
        return null;
    }

    /** Display name for a trade account: the app user's nickname, else the masked phone. */
    String displayName(Account a) {
        User u = userByPhone(a.LoginId);
        if (u != null && u.nickname != null && !u.nickname.isEmpty()) return u.nickname;
        String p = a.LoginId;
        return p.length() >= 11 ? p.substring(0, 3) + "****" + p.substring(p.length() - 4) : p;
    }

    /** Gives a new trade account its vouchers: vouchersPerGoods for the smallest contract of each goods. */
    void grantVouchers(Account a) {
        LocalDate today = LocalDate.now(Market.ZONE);
        for (Goods g : seed.goods) {
            if (g.contracts.isEmpty()) continue;
            Contract c = g.contracts.get(0);
            for (Contract x : g.contracts) if (x.DepositFee < c.DepositFee) c = x;
            for (int i = 0; i < seed.vouchersPerGoods; i++) {
                Voucher v = new Voucher();
                v.ID = id();
                v.CustomerID = a.ID;
                v.Title = c.DepositFee + "元" + g.Name + "体验券";
                v.VoucherTypeID = "1";
                v.GetTime = nowText();
                v.ValidStartDt = today.toString();
                v.ValidEndDt = today.plusDays(seed.voucherValidDays).toString();
                v.Status = 1;
                v.GoodsCode = c.Code;
                v.goodsType = g.TypeCode;
                vouchers.add(v);
            }
        }
    }

    /** Marks unused vouchers whose last valid day has passed as expired (status 3). */
    void expireVouchers() {
        String today = LocalDate.now(Market.ZONE).toString();
        for (Voucher v : vouchers) if (v.Status == 1 && v.ValidEndDt.compareTo(today) < 0) v.Status = 3;
    }

    // ---- positions ----

    /** Marks a position to the current price: ClosePrice, GrossProfit and the deferral fee so far. */
    void mark(Position p) {
        if (p.closed) return;
        p.ClosePrice = market.current(p.TypeCode);
        int diff = p.BuySell == 1 ? p.ClosePrice - p.OpenPrice : p.OpenPrice - p.ClosePrice;
        p.GrossProfit = round2(diff * p.Amount * p.AmountPerLot);
        long nights = (Market.dayStart(Market.now()) - Market.dayStart(p.openSec)) / 86400;
        p.Deferred = p.IsDeferred == 1 ? round2(Math.max(0, nights) * p.deferredFee * p.Amount) : 0;
    }

    /**
     * Closes a position at the current price and books the result: the deposit comes back with
     * the profit or loss less the deferral fee; a voucher position pays out only a profit.
     */
    void close(Position p, int closeType) {
        mark(p);
        p.closed = true;
        p.CloseType = closeType;
        p.CloseTime = nowText();
        Account a = accountById(p.CustomerID);
        double credit = p.IsVoucher == 1 ? Math.max(0, p.GrossProfit - p.Deferred)
                : Math.max(0, p.OpenCost + p.GrossProfit - p.Deferred);
        if (a != null) a.Balance = round2(a.Balance + credit);
        System.out.println("[stub] position " + p.ID + " closed (type " + closeType + ") at " + p.ClosePrice
                + ", profit " + p.GrossProfit + ", credited " + round2(credit));
    }

    /**
     * Runs each second: closes positions whose take-profit (Limit) or stop-loss (Stop) rate of
     * the deposit is reached, whose loss eats the whole deposit (or voucher), or which were not
     * deferred and are still open after their trading day ended (close type 2, "自动结算").
     */
    void sweep() {
        long today = Market.dayStart(Market.now());
        for (Position p : positions) {
            if (p.closed) continue;
            mark(p);
            double base = p.IsVoucher == 1 ? p.CouponCost : p.OpenCost;
            boolean hitLimit = p.Limit > 0 && p.GrossProfit >= base * p.Limit / 10000;
            boolean hitStop = p.Stop > 0 && -p.GrossProfit >= base * p.Stop / 10000;
            boolean wiped = -p.GrossProfit >= base;
            boolean dayOver = p.IsDeferred == 0 && Market.dayStart(p.openSec) != today;
            if (hitLimit || hitStop || wiped || dayOver) close(p, 2);
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
