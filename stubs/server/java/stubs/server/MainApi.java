// Stand-in for the app's MAIN, ADMIN and quote servers, which can't be had here.
// This file: the MAIN server's calls (goods, prices, trade account, positions, vouchers,
// bank cards, deposits, withdrawals, notices, calendar, rankings). Replies carry ResultCD
// ("I001" on success, "EC03" for an unknown or logged-out SessionId) and ErrorMsg on failure only.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.map;
import static stubs.server.StubServer.ok;

final class MainApi {
    private final Store s;
    private final Market m;

    MainApi(Store s) {
        this.s = s;
        this.m = s.market;
    }

    void register(StubServer srv) {
        // goods and prices
        srv.main("GET", "/api/infos/goods/getsimplelist", this::simpleList);
        srv.main("GET", "/api/infos/goods/getlist", this::goodsList);
        srv.main("GET", "/api/prices/kchart/getSecondDate", this::line);
        srv.main("GET", "/api/prices/kchart/get", this::candles);
        srv.main("POST", "/api/statistics/getBuyUpDownScale", this::buyUpDown);
        // community
        srv.main("GET", "/api/infos/trade/getTradeWishs", this::wishes);
        srv.main("GET", "/api/infos/trade/profit/ranking", r -> ranking(r, true));
        srv.main("GET", "/api/infos/trade/winning/ranking", r -> ranking(r, false));
        srv.main("GET", "/api/infos/notice/getlist", this::notices);
        srv.main("POST", "/api/goldten/economicsList", r -> calendar(r, s.seed.calendar.economics, 0));
        srv.main("POST", "/api/goldten/eventList", r -> calendar(r, s.seed.calendar.events, 1));
        srv.main("POST", "/api/goldten/holidayList", r -> calendar(r, s.seed.calendar.holidays, 2));
        // trade account
        srv.main("POST", "/api/customers/regist/getvcode", this::registCode);
        srv.main("POST", "/api/customers/regist/add", this::regist);
        srv.main("POST", "/api/customers/password/getvcode", this::passwordCode);
        srv.main("POST", "/api/customers/password/reset", this::passwordReset);
        srv.main("POST", "/api/customers/account/login", this::login);
        srv.main("POST", "/api/customers/account/logout", this::logout);
        srv.main("POST", "/api/customers/account/get", this::accountInfo);
        srv.main("POST", "/api/customers/auth/get", this::authGet);
        srv.main("POST", "/api/customers/simauth/apply", this::authApply);
        // trading
        srv.main("POST", "/api/events/voucher/getmylist", this::vouchers);
        srv.main("POST", "/api/trades/position/open", r -> open(r, false));
        srv.main("POST", "/api/trades/position/voucheropen", r -> open(r, true));
        srv.main("POST", "/api/trades/position/close", this::close);
        srv.main("POST", "/api/trades/position/getlist", this::positions);
        srv.main("POST", "/api/trades/hisposition/getlist", this::history);
        // banks and money
        srv.main("GET", "/api/infos/bank/getlist", this::banks);
        srv.main("POST", "/api/customers/bankcard/getlist", this::cards);
        srv.main("POST", "/api/customers/binding/getvcode", this::bindCode);
        srv.main("POST", "/api/customers/binding/add", this::bind);
        srv.main("POST", "/api/kltdeposits/kltpay/pay", r -> deposit(r, 0));
        srv.main("POST", "/api/kltdeposits/kltpay/wechat", r -> deposit(r, 1));
        srv.main("POST", "/api/kltdeposits/kltpay/alipay", r -> deposit(r, 2));
        srv.main("POST", "/api/deposits/record/getlist", this::depositList);
        srv.main("POST", "/api/withdraws/bankcard/cash", this::withdraw);
        srv.main("POST", "/api/withdraws/record/getlist", this::withdrawList);
    }

    // ------------------------------------------------------------ helpers

    /** The trade account of SessionId (and LoginId, when sent); EC03 otherwise. */
    private Store.Account session(Req r) {
        String sid = r.p("SessionId"), login = r.p("LoginId");
        if (sid != null) {
            for (Store.Account a : s.accounts) {
                if (sid.equals(a.SessionId) && (login == null || login.equals(a.LoginId))) return a;
            }
        }
        throw new ApiError("EC03", "交易账户登录已失效");
    }

    private String goodsCode(Req r) {
        String t = r.need("goodsType", "缺少商品类型");
        Store.Goods g = s.goods(t);
        if (g == null) throw new ApiError("商品不存在: " + t);
        return g.TypeCode;
    }

    private static boolean phoneOk(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    private static double money(Req r, String name) {
        String v = r.need(name, "请输入金额");
        double d;
        try {
            d = Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError("金额格式错误");
        }
        if (!(d > 0) || d > 1e8) throw new ApiError("金额格式错误");
        return Store.round2(d);
    }

    /** Rows from offset skip (a row offset), at most size of them. */
    private static <T> List<T> slice(List<T> all, int skip, int size) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(0, skip); i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    /** An 18-digit ID number with a valid check digit, or an old 15-digit one. */
    static boolean idCardOk(String id) {
        if (id == null) return false;
        id = id.toUpperCase();
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private String avatar(Req r, Store.Account a) {
        Store.User u = s.userByPhone(a.LoginId);
        if (u != null && u.avatar != null) return r.base + u.avatar;
        return r.base + "/stub/img/avatar-a" + a.ID + ".png?w=96&h=96";
    }

    // ------------------------------------------------------------ goods and prices

    private Object simpleList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Goods g : s.seed.goods) list.add(map("TypeCode", g.TypeCode, "Name", g.Name));
        Map<String, Object> o = ok();
        o.put("GoodsList", list);
        return o;
    }

    private Object goodsList(Req r) {
        String t = r.p("goodsType");
        if (t != null && s.goods(t) == null) throw new ApiError("商品不存在: " + t);
        List<Store.Contract> list = new ArrayList<>();
        for (Store.Goods g : s.seed.goods) if (t == null || g.TypeCode.equalsIgnoreCase(t)) list.addAll(g.contracts);
        list.sort(Comparator.comparingInt(c -> c.Sort));
        Map<String, Object> o = ok();
        o.put("GoodsList", list);
        return o;
    }

    private Object line(Req r) {
        Map<String, Object> o = ok();
        o.putAll(m.line(goodsCode(r)));
        return o;
    }

    private Object candles(Req r) {
        String code = goodsCode(r);
        long period = Market.period(r.p("chartType"));
        if (period < 0) throw new ApiError("图表类型错误: " + r.p("chartType"));
        Map<String, Object> o = ok();
        o.put("PriceItemList", m.candles(code, period, 100));
        return o;
    }

    /** Buy-up share: a trend-following crowd of 200 plus the real open lots of each side. */
    private Object buyUpDown(Req r) {
        String code = goodsCode(r);
        int upLots = 0, downLots = 0;
        for (Store.Position p : s.positions) {
            if (p.closed || !p.TypeCode.equals(code)) continue;
            if (p.BuySell == 1) upLots += p.Amount;
            else downLots += p.Amount;
        }
        double crowd = 0.5 + Math.max(-0.3, Math.min(0.3, m.momentum(code) * 40));
        int up = (int) Math.round(crowd * 200) + upLots;
        int down = 200 - (int) Math.round(crowd * 200) + downLots;
        int upPct = (int) Math.round(up * 100.0 / (up + down));
        Map<String, Object> o = ok();
        o.put("buyUpCount", up);
        o.put("buyDownCount", down);
        o.put("buyUpScale", upPct + "%");
        o.put("buyDownScale", (100 - upPct) + "%");
        return o;
    }

    // ------------------------------------------------------------ community

    private List<Store.Position> closedPositions() {
        List<Store.Position> list = new ArrayList<>();
        for (Store.Position p : s.positions) if (p.closed) list.add(p);
        list.sort((a, b) -> a.CloseTime.equals(b.CloseTime) ? b.ID - a.ID : b.CloseTime.compareTo(a.CloseTime));
        return list;
    }

    /** Profitable closed trades, newest first. pageSize is a count, or (as the app sends it) a goods code. */
    private Object wishes(Req r) {
        String ps = r.p("pageSize");
        int limit = 20;
        String type = null;
        if (ps != null && ps.matches("\\d+")) limit = Math.max(1, Integer.parseInt(ps));
        else if (ps != null && s.goods(ps) != null) type = s.goods(ps).TypeCode;
        List<Object> list = new ArrayList<>();
        for (Store.Position p : closedPositions()) {
            if (p.GrossProfit <= 0 || (type != null && !type.equals(p.TypeCode))) continue;
            if (list.size() >= limit) break;
            Store.Account a = s.accountById(p.CustomerID);
            list.add(map("userName", a == null ? "" : s.displayName(a), "profit", p.GrossProfit, "specName", p.Name,
                    "openPrice", p.OpenPrice, "closePrice", p.ClosePrice, "typeCode", p.TypeCode, "closeTime", p.CloseTime));
        }
        Map<String, Object> o = ok();
        o.put("wishs", list);
        return o;
    }

    /** Profit ranking (total profit) or win ranking (share of profitable trades), from closed trades. */
    private Object ranking(Req r, boolean byProfit) {
        Map<Integer, double[]> stats = new LinkedHashMap<>(); // profit, wins, trades
        for (Store.Position p : s.positions) {
            if (!p.closed) continue;
            double[] st = stats.computeIfAbsent(p.CustomerID, k -> new double[3]);
            st[0] += p.GrossProfit;
            if (p.GrossProfit > 0) st[1]++;
            st[2]++;
        }
        List<Map.Entry<Integer, double[]>> rows = new ArrayList<>(stats.entrySet());
        Comparator<Map.Entry<Integer, double[]>> profit = Comparator.comparingDouble(e -> -e.getValue()[0]);
        Comparator<Map.Entry<Integer, double[]>> win = Comparator.comparingDouble(e -> -e.getValue()[1] / e.getValue()[2]);
        rows.sort(byProfit ? profit.thenComparing(win) : win.thenComparingDouble(e -> -e.getValue()[2]).thenComparing(profit));
        int page = Math.max(1, r.num("pageIndex", 1)), size = Math.max(1, r.num("pageSize", 10));
        List<Object> list = new ArrayList<>();
        int rank = (page - 1) * size;
        for (Map.Entry<Integer, double[]> e : slice(rows, (page - 1) * size, size)) {
            Store.Account a = s.accountById(e.getKey());
            double[] st = e.getValue();
            list.add(map("ranking", ++rank, "avatar", avatar(r, a), "userName", s.displayName(a),
                    "profit", Store.round2(st[0]), "winScale", Math.round(st[1] * 100 / st[2]) + "%",
                    "tradeCount", (int) st[2], "winCount", (int) st[1]));
        }
        Map<String, Object> o = ok();
        o.put("list", list);
        return o;
    }

    private Object notices(Req r) {
        List<Store.Notice> list = new ArrayList<>(s.seed.notices);
        list.sort((a, b) -> b.StartDate.compareTo(a.StartDate));
        Map<String, Object> o = ok();
        o.put("NoticeList", list);
        return o;
    }

    /** Reads the app's date in any of yyyy-MM-dd, yyyyMMdd, yyyy/MM/dd, MM-dd or epoch millis. */
    static LocalDate day(String v) {
        if (v == null) return LocalDate.now(Market.ZONE);
        String d = v.trim();
        try {
            if (d.matches("\\d{12,13}"))
                return java.time.Instant.ofEpochMilli(Long.parseLong(d)).atZone(Market.ZONE).toLocalDate();
            String digits = d.replaceAll("[^0-9]", " ").trim();
            String[] p = digits.split("\\s+");
            if (p.length >= 3) return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            if (p.length == 1 && p[0].length() == 8)
                return LocalDate.of(Integer.parseInt(p[0].substring(0, 4)), Integer.parseInt(p[0].substring(4, 6)), Integer.parseInt(p[0].substring(6)));
            if (p.length == 2)
                return LocalDate.of(LocalDate.now(Market.ZONE).getYear(), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException ignored) {
            // fall through
        }
        throw new ApiError("日期格式错误: " + v);
    }

    /**
     * Calendar rows of one day. Seed rows name their day by "dayOffset" (from the server's start
     * day) or "date"; the time fields and the published state are computed here.
     */
    private Object calendar(Req r, List<JsonObject> rows, int kind) {
        LocalDate want = day(r.p("date"));
        LocalDateTime now = LocalDateTime.now(Market.ZONE);
        List<JsonObject> hits = new ArrayList<>();
        int n = 0;
        for (JsonObject row : rows) {
            n++;
            LocalDate d = row.has("date") ? day(row.get("date").getAsString())
                    : s.seedDay.plusDays(row.has("dayOffset") ? row.get("dayOffset").getAsInt() : 0);
            if (!d.equals(want)) continue;
            String time = row.has("time") ? row.get("time").getAsString() : "00:00";
            LocalDateTime at = LocalDateTime.of(d, java.time.LocalTime.parse(time.length() == 5 ? time : time.substring(0, 5)));
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : row.entrySet())
                if (!e.getKey().equals("dayOffset") && !e.getKey().equals("time")) o.add(e.getKey(), e.getValue());
            if (!o.has("id")) o.addProperty("id", kind * 10000 + n);
            String stamp = d + " " + time;
            long epoch = at.toEpochSecond(Market.ZONE.getRules().getOffset(at));
            if (kind == 0) {
                boolean out = !now.isBefore(at);
                o.addProperty("publictime", stamp);
                o.addProperty("timestr", stamp);
                o.addProperty("time_show", time);
                o.addProperty("savetime", epoch);
                o.addProperty("status_name", out ? "已公布" : "未公布");
                o.addProperty("status_class", out ? "published" : "pending");
                if (!out) o.remove("actual");
                if (!out) o.remove("yingxiang");
            } else if (kind == 1) {
                o.addProperty("datetime", stamp);
                o.addProperty("public_time", stamp);
                o.addProperty("savetime", epoch);
            } else {
                o.addProperty("date", d.toString());
                o.addProperty("datetime", stamp);
            }
            hits.add(o);
        }
        hits.sort(Comparator.comparing(o -> o.has("datetime") ? o.get("datetime").getAsString()
                : o.has("publictime") ? o.get("publictime").getAsString() : ""));
        int page = Math.max(1, r.num("pageIndex", 1)), size = Math.max(1, r.num("pageSize", 10));
        Map<String, Object> o = ok();
        o.put("list", slice(hits, (page - 1) * size, size));
        return o;
    }

    // ------------------------------------------------------------ trade account

    private Object registCode(Req r) {
        String phone = r.p("Mobile");
        if (!phoneOk(phone)) throw new ApiError("手机号码格式错误");
        if (s.accountByLogin(phone) != null) throw new ApiError("该手机号已开户");
        s.issueSms(phone, "open-account");
        return ok();
    }

    private Object regist(Req r) {
        String phone = r.p("Mobile"), pwd = r.p("Password");
        if (!phoneOk(phone)) throw new ApiError("手机号码格式错误");
        if (s.accountByLogin(phone) != null) throw new ApiError("该手机号已开户");
        if (pwd == null || !pwd.matches("[a-zA-Z0-9]{6,16}")) throw new ApiError("密码须为6-16位字母或数字");
        if (!s.checkSms(phone, r.p("VCode"))) throw new ApiError("验证码错误");
        Store.Account a = new Store.Account();
        a.ID = s.id();
        a.LoginId = phone;
        a.Password = pwd;
        a.RegistTime = s.nowText();
        a.MemberNo = "M" + (100000 + a.ID);
        s.accounts.add(a);
        s.grantVouchers(a);
        Map<String, Object> o = ok();
        o.put("LoginId", phone);
        return o;
    }

    private Object passwordCode(Req r) {
        String phone = r.p("Mobile");
        if (!phoneOk(phone)) throw new ApiError("手机号码格式错误");
        if (s.accountByLogin(phone) == null) throw new ApiError("该手机号尚未开户");
        s.issueSms(phone, "trade-password");
        return ok();
    }

    private Object passwordReset(Req r) {
        String phone = r.p("LoginId"), pwd = r.p("Password");
        Store.Account a = s.accountByLogin(phone == null ? "" : phone);
        if (a == null) throw new ApiError("该手机号尚未开户");
        if (pwd == null || !pwd.matches("[a-zA-Z0-9]{6,16}")) throw new ApiError("密码须为6-16位字母或数字");
        if (!s.checkSms(phone, r.p("VCode"))) throw new ApiError("验证码错误");
        a.Password = pwd;
        a.SessionId = null;
        Map<String, Object> o = ok();
        o.put("LoginId", a.LoginId);
        return o;
    }

    private Object login(Req r) {
        Store.Account a = s.accountByLogin(r.need("LoginId", "请输入账号"));
        if (a == null) throw new ApiError("账户不存在，请先开户");
        if (!a.Password.equals(r.p("Password"))) throw new ApiError("密码错误");
        a.SessionId = s.token();
        a.LoginAt = s.nowText();
        Map<String, Object> o = ok();
        o.put("SessionId", a.SessionId);
        o.put("Customer", map("ID", a.ID, "MemberID", "1", "LoginId", a.LoginId, "MemberNo", a.MemberNo,
                "MemberName", s.displayName(a), "RegistTime", a.RegistTime, "Balance", a.Balance,
                "Coupon", unusedVouchers(a).size(), "AgentName", "直属", "AgentNo", "A0001"));
        return o;
    }

    private Object logout(Req r) {
        session(r).SessionId = null;
        return ok();
    }

    private List<Store.Voucher> unusedVouchers(Store.Account a) {
        s.expireVouchers();
        List<Store.Voucher> list = new ArrayList<>();
        for (Store.Voucher v : s.vouchers) if (v.CustomerID == a.ID && v.Status == 1) list.add(v);
        return list;
    }

    private Object accountInfo(Req r) {
        Store.Account a = session(r);
        int cost = 0;
        double charge = 0;
        for (Store.Position p : s.positions) {
            if (p.CustomerID != a.ID || p.closed) continue;
            if (p.IsVoucher == 0) cost += p.OpenCost; // a voucher's deposit is not the customer's money
            charge += p.OpenCharge;
        }
        List<Store.Voucher> vs = unusedVouchers(a);
        String deadline = null;
        for (Store.Voucher v : vs) if (deadline == null || v.ValidEndDt.compareTo(deadline) < 0) deadline = v.ValidEndDt;
        Map<String, Object> o = ok();
        o.put("LoginId", a.LoginId);
        o.put("Balance", a.Balance);
        o.put("OpenCostSum", cost);
        o.put("OpenChargeSum", Store.round2(charge));
        o.put("Coupon", vs.size());
        o.put("CustomerVoucherCount", vs.size());
        if (deadline != null) o.put("CouponDeadline", deadline);
        return o;
    }

    private Object authGet(Req r) {
        Store.Account a = session(r);
        Map<String, Object> o = ok();
        if (a.auth != null) o.put("AuthInfo", a.auth);
        return o;
    }

    /** A real-name application; the stand-in checks the ID number and approves at once. */
    private Object authApply(Req r) {
        Store.Account a = session(r);
        if (a.auth != null) throw new ApiError("已提交实名认证，请勿重复提交");
        String name = r.need("name", "请输入真实姓名"), no = r.need("identityNo", "请输入身份证号码");
        if (!idCardOk(no)) throw new ApiError("身份证号码有误");
        Store.AuthInfo au = new Store.AuthInfo();
        au.ID = s.id();
        au.Name = name;
        au.IdentityNo = no.toUpperCase();
        au.State = 2;
        au.StateName = "已认证";
        au.Comment = "证件类型 " + (r.p("identityType") == null ? "1" : r.p("identityType"));
        au.ApplyTime = s.nowText();
        a.auth = au;
        Map<String, Object> o = ok();
        o.put("ApplyID", String.valueOf(au.ID));
        return o;
    }

    // ------------------------------------------------------------ trading

    /** The account's vouchers; Skip here counts pages of Pagesize (the app sends 0, 1, 2...). */
    private Object vouchers(Req r) {
        Store.Account a = session(r);
        s.expireVouchers();
        String type = r.p("GoodsType"), code = r.p("GoodsCode");
        List<Store.Voucher> list = new ArrayList<>();
        for (Store.Voucher v : s.vouchers) {
            if (v.CustomerID != a.ID) continue;
            if (type != null && !type.equalsIgnoreCase(v.goodsType)) continue;
            if (code != null && !code.equalsIgnoreCase(v.GoodsCode)) continue;
            list.add(v);
        }
        list.sort((x, y) -> x.Status != y.Status ? x.Status - y.Status : x.ID - y.ID);
        int size = Math.max(1, r.num("Pagesize", 10));
        Map<String, Object> o = ok();
        o.put("CustomerVoucherList", slice(list, Math.max(0, r.num("Skip", 0)) * size, size));
        return o;
    }

    /** The take-profit/stop-loss rate the app sends ("0.3") is kept as rate x 10000 (shown as 30%). */
    private static double rate(String v) {
        if (v == null) return 0;
        try {
            double d = Double.parseDouble(v);
            if (d > 1) d /= 100; // "30" meaning 30%
            return d < 0 || d > 1 ? 0 : Math.round(d * 10000);
        } catch (NumberFormatException e) {
            throw new ApiError("止盈止损比例格式错误");
        }
    }

    private Object open(Req r, boolean voucher) {
        Store.Account a = session(r);
        Store.Contract c = s.contract(r.need("Code", "请选择商品"));
        if (c == null) throw new ApiError("商品不存在: " + r.p("Code"));
        String bs = r.p("BS");
        if (!"1".equals(bs) && !"2".equals(bs)) throw new ApiError("请选择买涨或买跌");
        int amount = voucher ? 1 : r.num("Amount", 0);
        if (!voucher && (amount < c.MinLot || amount > c.MaxLot))
            throw new ApiError("下单数量须在" + c.MinLot + "到" + c.MaxLot + "手之间");
        Store.Voucher used = null;
        if (voucher) {
            for (Store.Voucher v : unusedVouchers(a)) if (v.GoodsCode.equalsIgnoreCase(c.Code)) { used = v; break; }
            if (used == null) throw new ApiError("没有可用的体验券");
        }
        int cost = c.DepositFee * amount;
        double charge = voucher ? 0 : Store.round2((c.OpenChargeFee + c.CloseChargeFee) * amount);
        if (!voucher && a.Balance + 1e-9 < cost + charge) throw new ApiError("账户余额不足");
        Store.Position p = new Store.Position();
        p.ID = s.id();
        p.CustomerID = a.ID;
        p.Code = c.Code;
        p.Name = c.Name;
        p.TypeCode = c.TypeCode;
        p.Amount = amount;
        p.AmountPerLot = c.AmountPerLot;
        p.BuySell = Integer.parseInt(bs);
        p.openSec = Market.now();
        p.PositionTime = Market.fmt(p.openSec);
        p.OpenPrice = m.current(c.TypeCode);
        p.OpenCost = cost;
        p.OpenCharge = charge;
        p.Limit = rate(r.p("Limit"));
        p.Stop = rate(r.p("Stop"));
        p.IsDeferred = "1".equals(r.p("Deferred")) ? 1 : 0;
        p.deferredFee = c.DeferredFee;
        if (voucher) {
            p.IsVoucher = 1;
            p.CouponCost = c.DepositFee;
            used.Status = 2;
            used.positionId = p.ID;
        } else {
            a.Balance = Store.round2(a.Balance - cost - charge);
        }
        s.mark(p);
        s.positions.add(p);
        Map<String, Object> o = ok();
        o.put("Position", p);
        return o;
    }

    private Object close(Req r) {
        Store.Account a = session(r);
        int id = r.num("PositionId", -1);
        for (Store.Position p : s.positions) {
            if (p.ID != id || p.CustomerID != a.ID) continue;
            if (p.closed) throw new ApiError("该持仓已平仓");
            s.close(p, 1);
            Map<String, Object> o = ok();
            o.put("Position", p);
            return o;
        }
        throw new ApiError("持仓不存在");
    }

    /** Open positions marked to the current price. No ErrorMsg on success. */
    private Object positions(Req r) {
        Store.Account a = session(r);
        List<Store.Position> list = new ArrayList<>();
        for (Store.Position p : s.positions) {
            if (p.CustomerID != a.ID || p.closed) continue;
            s.mark(p);
            list.add(p);
        }
        Map<String, Object> o = ok();
        o.put("PositionList", list);
        return o;
    }

    private Object history(Req r) {
        Store.Account a = session(r);
        List<Store.Position> list = new ArrayList<>();
        for (Store.Position p : closedPositions()) if (p.CustomerID == a.ID) list.add(p);
        Map<String, Object> o = ok();
        o.put("PositionList", slice(list, r.num("Skip", 0), Math.max(1, r.num("Pagesize", 10))));
        return o;
    }

    // ------------------------------------------------------------ banks and money

    private Store.Bank bank(String name) {
        for (Store.Bank b : s.seed.banks) if (b.Name.equals(name)) return b;
        return null;
    }

    private String logo(Req r, String bankName) {
        int i = s.seed.banks.indexOf(bank(bankName));
        Store.Bank b = i < 0 ? null : s.seed.banks.get(i);
        return r.base + "/stub/img/bank-" + i + ".png?w=96&h=96" + (b != null && b.color != null ? "&c=" + b.color.replace("#", "") : "");
    }

    private Object banks(Req r) {
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (Store.Bank b : s.seed.banks) list.add(map("ID", ++i, "Name", b.Name, "Logo", logo(r, b.Name)));
        Map<String, Object> o = ok();
        o.put("BankList", list);
        return o;
    }

    private static String maskCard(String no) {
        return no.length() <= 8 ? no : no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }

    private Map<String, Object> card(Req r, Store.Card c) {
        return map("ID", c.ID, "Logo", logo(r, c.Bank), "Name", c.Bank, "CardNo", maskCard(c.CardNo), "Bank", c.Bank,
                "BranchBank", c.BranchBank, "Province", c.Province, "City", c.City, "HolderName", c.Name, "BindTime", c.BindTime);
    }

    private Object cards(Req r) {
        Store.Account a = session(r);
        List<Object> list = new ArrayList<>();
        for (Store.Card c : s.cards) if (c.CustomerID == a.ID) list.add(card(r, c));
        Map<String, Object> o = ok();
        o.put("CardList", list);
        return o;
    }

    private Object bindCode(Req r) {
        Store.Account a = session(r);
        s.issueSms(a.LoginId, "bind-card");
        return ok();
    }

    private Object bind(Req r) {
        Store.Account a = session(r);
        String bankName = r.need("Bank", "请选择开户银行");
        if (bank(bankName) == null) throw new ApiError("暂不支持该银行: " + bankName);
        String no = r.need("CardNo", "请输入银行卡号").replaceAll("\\s", "");
        if (!no.matches("\\d{12,19}")) throw new ApiError("银行卡号格式错误");
        String name = r.need("Name", "请输入持卡人姓名");
        if (!idCardOk(r.p("IDCard"))) throw new ApiError("身份证号码有误");
        for (Store.Card c : s.cards) if (c.CustomerID == a.ID && c.CardNo.equals(no)) throw new ApiError("该银行卡已绑定");
        if (!s.checkSms(a.LoginId, r.p("VCode"))) throw new ApiError("验证码错误");
        Store.Card c = new Store.Card();
        c.ID = s.id();
        c.CustomerID = a.ID;
        c.Bank = bankName;
        c.BranchBank = r.p("BranchBank");
        c.Province = r.p("Province");
        c.City = r.p("City");
        c.CardNo = no;
        c.Name = name;
        c.IDCard = r.p("IDCard").toUpperCase();
        c.BindTime = s.nowText();
        s.cards.add(c);
        Map<String, Object> o = ok();
        o.put("Card", card(r, c));
        return o;
    }

    /** A pending deposit (status 3) that its pay page (/stub/pay?id=) completes. 0 bank, 1 WeChat, 2 Alipay. */
    private Object deposit(Req r, int way) throws Exception {
        Store.Account a = session(r);
        Store.Deposit d = new Store.Deposit();
        d.ID = s.id();
        d.CustomerID = a.ID;
        d.Amount = money(r, "Money");
        d.Status = 3;
        d.DepositTime = s.nowText();
        d.DepositTypeName = way == 0 ? "网银支付" : way == 1 ? "微信支付" : "支付宝支付";
        s.deposits.add(d);
        String url = r.base + "/stub/pay?id=" + d.ID;
        Map<String, Object> o = ok();
        o.put("OrderId", String.valueOf(d.ID));
        o.put("Money", d.Amount);
        if (way == 0) o.put("Payurl", url);
        else o.put("PayUrl", url);
        if (way == 1) o.put("CodeImg", Base64.getEncoder().encodeToString(StubServer.png(240, 240, 0x1aad19)));
        return o;
    }

    private Object depositList(Req r) {
        Store.Account a = session(r);
        int status = r.num("Status", 0);
        List<Object> list = new ArrayList<>();
        for (int i = s.deposits.size() - 1; i >= 0; i--) {
            Store.Deposit d = s.deposits.get(i);
            if (d.CustomerID == a.ID && (status == 0 || d.Status == status)) list.add(d);
        }
        Map<String, Object> o = ok();
        o.put("DepositList", slice(list, r.num("Skip", 0), Math.max(1, r.num("Pagesize", 10))));
        return o;
    }

    /** Fee: 1% of the amount, at least 2 yuan (the app's own cap leaves room for exactly that). */
    private Object withdraw(Req r) {
        Store.Account a = session(r);
        double amount = money(r, "Money");
        int cardId = r.num("BankCardId", -1);
        Store.Card card = null;
        for (Store.Card c : s.cards) if (c.ID == cardId && c.CustomerID == a.ID) card = c;
        if (card == null) throw new ApiError("请选择提现银行卡");
        if (!a.Password.equals(r.p("Password"))) throw new ApiError("密码错误");
        double fee = Store.round2(Math.max(2, amount * 0.01));
        if (a.Balance + 1e-9 < amount + fee) throw new ApiError("账户余额不足");
        Store.Withdraw w = new Store.Withdraw();
        w.ID = s.id();
        w.CustomerID = a.ID;
        w.Amount = amount;
        w.Fee = fee;
        w.BankCardId = card.ID;
        w.Bank = card.Bank;
        w.CardNo = maskCard(card.CardNo);
        w.Status = 1;
        w.WithdrawTime = s.nowText();
        s.withdraws.add(w);
        a.Balance = Store.round2(a.Balance - amount - fee);
        Map<String, Object> o = ok();
        o.put("WithdrawId", w.ID);
        o.put("Fee", fee);
        o.put("Balance", a.Balance);
        return o;
    }

    private Object withdrawList(Req r) {
        Store.Account a = session(r);
        int status = r.num("Status", 0);
        List<Object> list = new ArrayList<>();
        for (int i = s.withdraws.size() - 1; i >= 0; i--) {
            Store.Withdraw w = s.withdraws.get(i);
            if (w.CustomerID == a.ID && (status == 0 || w.Status == status)) list.add(w);
        }
        Map<String, Object> o = ok();
        o.put("WithdrawList", slice(list, r.num("Skip", 0), Math.max(1, r.num("Pagesize", 10))));
        return o;
    }
}
