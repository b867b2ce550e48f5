// Stand-in for the app's MAIN, ADMIN and quote servers, which can't be had here.
// This file: the ADMIN server's calls (splash images and banners, articles, likes and replies,
// the app user: SMS/password login, profile, avatar, password; delivery requests). Replies
// carry state ("ok" on success, "fail" otherwise) and msg; an unknown token gives msg "登录失效".
package stubs.server;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Part;
import stubs.server.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.map;
import static stubs.server.StubServer.okA;

final class AdminApi {
    private final Store s;

    AdminApi(Store s) {
        this.s = s;
    }

    void register(StubServer srv) {
        srv.admin("GET", "/api/config/startImage", this::startImages);
        srv.admin("GET", "/api/config/banner", this::banners);
        srv.admin("GET", "/api/article/classify/all", r -> okA(s.seed.categories));
        srv.admin("GET", "/api/article/search", this::articles);
        srv.admin("GET", "/api/article/slide/search", this::slides);
        srv.admin("GET", "/api/article/detail", this::detail);
        srv.admin("POST", "/api/article/action", this::action);
        srv.admin("GET", "/api/article/reply/search", this::replies);
        srv.admin("POST", "/api/article/reply/add", this::addReply);
        srv.admin("POST", "/api/user/sendSms", this::sendSms);
        srv.admin("POST", "/api/user/login", this::login);
        srv.admin("GET", "/api/user/info", this::info);
        srv.admin("POST", "/api/user/modify/basicInfo", this::basicInfo);
        srv.admin("POST", "/api/user/modify/avatar", this::avatar);
        srv.admin("POST", "/api/user/modify/password", this::password);
        srv.admin("POST", "/api/exchange/delivery", this::delivery);
    }

    // ------------------------------------------------------------ helpers

    private Store.User user(Req r) {
        Store.User u = s.userByToken(r.p("token"));
        if (u == null) throw new ApiError("EC03", "登录失效");
        return u;
    }

    private static <T> List<T> page(List<T> all, Req r, int defSize) {
        int n = Math.max(1, r.num("pageNumber", 1)), size = Math.max(1, r.num("pageSize", defSize));
        List<T> out = new ArrayList<>();
        for (int i = (n - 1) * size; i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    private static boolean phoneOk(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    private String avatarUrl(Req r, Store.User u) {
        return r.base + (u.avatar != null ? u.avatar : "/stub/img/avatar-u" + u.id + ".png?w=96&h=96");
    }

    private String authorAvatar(Req r, Store.Article a) {
        return r.base + "/stub/img/author-" + a.createBy + ".png?w=96&h=96";
    }

    private String thumb(Req r, Store.Article a) {
        return r.base + "/stub/img/article-" + a.id + ".png?w=360&h=240";
    }

    private Store.Article article(String id) {
        Store.Article a = null;
        try {
            a = id == null ? null : s.article(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // unknown
        }
        if (a == null) throw new ApiError("文章不存在");
        return a;
    }

    private int replyCount(Store.Article a) {
        int n = 0;
        for (Store.Reply x : s.replies) if (x.articleId == a.id) n++;
        return n;
    }

    private Map<String, Object> item(Req r, Store.Article a) {
        return map("id", a.id, "classifyId", String.valueOf(a.classifyId), "classifyName", s.categoryName(a.classifyId),
                "title", a.title, "subtitle", a.subtitle, "summary", a.summary, "thumb", thumb(r, a),
                "userName", a.userName, "userAvatar", authorAvatar(r, a), "createAt", a.createAt, "createBy", a.createBy,
                "browseCount", a.browseCount, "replyCount", replyCount(a), "likeCount", a.proCount);
    }

    // ------------------------------------------------------------ pictures

    /** Splash images, widest first (the app takes the first whose width fits the screen). */
    private Object startImages(Req r) {
        List<Store.Picture> pics = new ArrayList<>(s.seed.startImages);
        pics.sort((a, b) -> width(b.size) - width(a.size));
        List<Object> data = new ArrayList<>();
        int i = 0;
        for (Store.Picture p : pics) {
            String[] wh = p.size.split("\\*");
            data.add(map("size", p.size, "url", r.base + "/stub/img/start-" + (i++) + ".png?w=" + wh[0] + "&h=" + wh[1]
                    + (p.color != null ? "&c=" + p.color.replace("#", "") : "")));
        }
        return okA(data);
    }

    private static int width(String size) {
        try {
            return Integer.parseInt(size.substring(0, size.indexOf('*')));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Object banners(Req r) {
        List<Object> data = new ArrayList<>();
        int i = 0;
        for (Store.Picture p : s.seed.banners) {
            String size = p.size == null ? "750*300" : p.size;
            String[] wh = size.split("\\*");
            data.add(map("size", size, "title", p.title, "articleId", p.articleId,
                    "url", r.base + "/stub/img/banner-" + (i++) + ".png?w=" + wh[0] + "&h=" + wh[1]
                            + (p.color != null ? "&c=" + p.color.replace("#", "") : "")));
        }
        return okA(data);
    }

    // ------------------------------------------------------------ articles

    /** Newest first; classifyId narrows to one category. */
    private Object articles(Req r) {
        String cat = r.p("classifyId");
        List<Store.Article> list = new ArrayList<>();
        for (Store.Article a : s.seed.articles) if (cat == null || String.valueOf(a.classifyId).equals(cat)) list.add(a);
        list.sort((a, b) -> b.createAt.compareTo(a.createAt));
        List<Object> data = new ArrayList<>();
        for (Store.Article a : page(list, r, 10)) data.add(item(r, a));
        return okA(data);
    }

    private Object slides(Req r) {
        List<Store.Article> list = new ArrayList<>();
        for (Store.Article a : s.seed.articles) if (a.slide) list.add(a);
        List<Object> data = new ArrayList<>();
        for (Store.Article a : page(list, r, 5))
            data.add(map("id", a.id, "title", a.title, "thumb", r.base + "/stub/img/slide-" + a.id + ".png?w=750&h=320"));
        return okA(data);
    }

    /** One article; each read counts as a view. Votes give proPer/conPer (whole percents). */
    private Object detail(Req r) {
        Store.Article a = article(r.p("id"));
        a.browseCount++;
        int votes = a.proCount + a.conCount;
        int pro = votes == 0 ? 0 : (int) Math.round(a.proCount * 100.0 / votes);
        int con = votes == 0 ? 0 : 100 - pro;
        Map<String, Object> d = item(r, a);
        d.put("newsId", a.id);
        d.put("content", a.content);
        d.put("proCount", a.proCount);
        d.put("conCount", a.conCount);
        d.put("proPer", pro);
        d.put("conPer", con);
        d.put("replayCount", replyCount(a));
        d.put("favoriteCount", 0);
        d.put("slide", a.slide ? "1" : "0");
        Store.User u = s.userByToken(r.p("token"));
        Integer mine = u == null ? null : a.votes.get(u.id);
        d.put("isPro", mine != null && mine == 1 ? 1 : 0);
        d.put("isCon", mine != null && mine == 2 ? 1 : 0);
        d.put("isLike", mine != null && mine == 1 ? 1 : 0);
        d.put("isFavorite", 0);
        return okA(d);
    }

    /** type 1 = like (pro), 2 = dislike (con); one vote per user and article, a new one replaces the old. */
    private Object action(Req r) {
        Store.User u = user(r);
        Store.Article a = article(r.p("id"));
        String type = r.p("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new ApiError("操作类型错误");
        int t = Integer.parseInt(type);
        Integer old = a.votes.get(u.id);
        if (old != null && old == t) throw new ApiError(t == 1 ? "您已经点过赞了" : "您已经踩过了");
        if (old != null) {
            if (old == 1) a.proCount--;
            else a.conCount--;
        }
        if (t == 1) a.proCount++;
        else a.conCount++;
        a.votes.put(u.id, t);
        return okA(null);
    }

    /** Replies of an article, newest first: top-level ones, or those answering replyId. */
    private Object replies(Req r) {
        Store.Article a = article(r.p("articleId"));
        String rid = r.p("replyId");
        List<Object> all = new ArrayList<>();
        for (int i = s.replies.size() - 1; i >= 0; i--) {
            Store.Reply x = s.replies.get(i);
            if (x.articleId != a.id) continue;
            if (rid == null ? x.replyId != null : x.replyId == null || !rid.equals(String.valueOf(x.replyId))) continue;
            Store.User u = null;
            for (Store.User y : s.users) if (y.id == x.userId) u = y;
            String name = u == null ? "" : u.nickname != null && !u.nickname.isEmpty() ? u.nickname
                    : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
            all.add(map("id", x.id, "articleId", x.articleId, "replyId", x.replyId, "content", x.content,
                    "createAt", x.createAt, "userName", name, "userAvatar", u == null ? null : avatarUrl(r, u)));
        }
        return okA(page(all, r, 10));
    }

    private Object addReply(Req r) {
        Store.User u = user(r);
        Store.Article a = article(r.p("articleId"));
        String content = r.need("content", "评论不能为空");
        if (content.length() > 500) throw new ApiError("评论不能超过500字");
        Store.Reply x = new Store.Reply();
        x.id = s.id();
        x.articleId = a.id;
        x.userId = u.id;
        String rid = r.p("replyId");
        if (rid != null) {
            try {
                x.replyId = Integer.parseInt(rid);
            } catch (NumberFormatException e) {
                throw new ApiError("回复对象不存在");
            }
        }
        x.content = content;
        x.createAt = s.nowText();
        s.replies.add(x);
        return okA(map("id", x.id));
    }

    // ------------------------------------------------------------ app user

    private Object sendSms(Req r) {
        String phone = r.p("phone");
        if (!phoneOk(phone)) throw new ApiError("手机号码格式错误");
        s.issueSms(phone, "app-login");
        return okA(null);
    }

    /** SMS login (creates the user when new) or password login; a new token each time. */
    private Object login(Req r) {
        String phone = r.p("phone"), pwd = r.p("password"), code = r.p("code");
        if (!phoneOk(phone)) throw new ApiError("手机号码格式错误");
        Store.User u = s.userByPhone(phone);
        if (code != null) {
            if (!s.checkSms(phone, code)) throw new ApiError("验证码错误");
            if (u == null) u = s.newUser(phone);
        } else if (pwd != null) {
            if (u == null) throw new ApiError("用户不存在");
            if (u.password == null) throw new ApiError("尚未设置密码，请使用验证码登录");
            if (!u.password.equals(pwd)) throw new ApiError("密码错误");
        } else {
            throw new ApiError("请输入密码或验证码");
        }
        u.token = s.token();
        u.loginAt = s.nowText();
        Map<String, Object> o = okA(null);
        o.put("token", u.token);
        o.put("data", map("id", u.id, "phone", u.phone, "token", u.token));
        return o;
    }

    private Object info(Req r) {
        Store.User u = user(r);
        return okA(map("id", u.id, "phone", u.phone, "nickname", u.nickname == null ? "" : u.nickname,
                "avatar", avatarUrl(r, u), "loginAt", u.loginAt, "createAt", u.createAt, "fullName", u.fullName,
                "sex", u.sex, "birthday", u.birthday, "country", u.country, "province", u.province, "city", u.city,
                "memo", u.memo));
    }

    private Object basicInfo(Req r) {
        Store.User u = user(r);
        String nick = r.p("nickname");
        if (nick != null && nick.length() > 20) throw new ApiError("昵称不能超过20个字");
        if (nick != null) u.nickname = nick;
        if (r.p("fullName") != null) u.fullName = r.p("fullName");
        if (r.p("sex") != null) u.sex = r.p("sex");
        if (r.p("birthday") != null) u.birthday = r.p("birthday");
        if (r.p("country") != null) u.country = r.p("country");
        if (r.p("province") != null) u.province = r.p("province");
        if (r.p("city") != null) u.city = r.p("city");
        if (r.p("memo") != null) u.memo = r.p("memo");
        return okA(null);
    }

    /** Multipart, part "avatar"; token in the query. The image is kept and served at the returned URL. */
    private Object avatar(Req r) {
        Store.User u = user(r);
        Part p = r.parts.get("avatar");
        if (p == null && !r.parts.isEmpty()) p = r.parts.values().iterator().next();
        if (p == null || p.data.length == 0) throw new ApiError("请选择头像图片");
        if (p.data.length > 5 * 1024 * 1024) throw new ApiError("图片不能超过5MB");
        String type = StubServer.sniff(p.data);
        String ext = type.startsWith("image/") ? type.substring(6).replace("jpeg", "jpg") : "bin";
        String path = "/stub/upload/avatar-" + u.id + "-" + s.id() + "." + ext;
        s.uploads.put(path, p.data);
        u.avatar = path;
        return okA(r.base + path);
    }

    /** Sets a new password after an SMS check (creates the user when new, as SMS login does). */
    private Object password(Req r) {
        String phone = r.p("phone"), pwd = r.p("password");
        if (!phoneOk(phone)) throw new ApiError("手机号码格式错误");
        if (pwd == null || !pwd.matches("[a-zA-Z0-9]{1,16}")) throw new ApiError("密码须为1-16位字母或数字");
        if (!s.checkSms(phone, r.p("code"))) throw new ApiError("验证码错误");
        Store.User u = s.userByPhone(phone);
        if (u == null) u = s.newUser(phone);
        u.password = pwd;
        return okA(null);
    }

    private Object delivery(Req r) {
        Store.User u = user(r);
        String id = r.need("idCard", "请输入身份证号码");
        if (!MainApi.idCardOk(id)) throw new ApiError("身份证号码有误");
        String name = r.need("fullname", "请输入收货人姓名");
        String address = r.need("address", "请输入收货地址");
        String mobile = r.p("mobile");
        if (!phoneOk(mobile)) throw new ApiError("手机号码格式错误");
        Store.Delivery d = new Store.Delivery();
        d.id = s.id();
        d.userId = u.id;
        d.idCard = id.toUpperCase();
        d.fullname = name;
        d.address = address;
        d.mobile = mobile;
        d.createAt = s.nowText();
        s.deliveries.add(d);
        Map<String, Object> o = okA(map("id", d.id));
        o.put("msg", "交割申请已提交");
        return o;
    }
}
