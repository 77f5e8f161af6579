// Part of the stand-in for the app's backend: the catalogue (catalog.json) and the in-memory state,
// with the helpers the endpoint classes share.
package com.cyrevex.hgb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** A registered user and everything the server keeps for them. */
    static final class User {
        String userNo;
        String mobile;
        String nickname;
        String avatar = "";
        String createTime;
        int loginCount;
        String channelCode = "";
        String inviter;
        String geoLocation = "";
        String locateAddress = "";
        JsonObject baseInfo;
        JsonObject identity;
        JsonObject bankCard;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> invoiceHeads = new ArrayList<>();
        final List<JsonObject> tickets = new ArrayList<>();
        final List<JsonObject> walletLogs = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Integer> collects = new LinkedHashSet<>();
        final Set<Integer> secondCollects = new LinkedHashSet<>();
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal totalIncome = BigDecimal.ZERO;
        boolean extracting;
        int withdrawCount;
        /** The last answered evaluation, which the next recycling order is made from. */
        JsonObject evaluation;
        String lastSignUrl = "";
        String aesKey;
        String signKey;
        int ignoredNoticeId;
        String preCheckCode;
    }

    static final class Sms {
        String code;
        long sentAt;
    }

    final StubServer server;
    final JsonObject cat;
    final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, StubServer.Part> uploads = new HashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> mallOrders = new ArrayList<>();
    final List<JsonObject> creditOrders = new ArrayList<>();
    final List<JsonObject> recycleOrders = new ArrayList<>();
    final List<JsonObject> afterSales = new ArrayList<>();
    final List<JsonObject> payRecords = new ArrayList<>();
    final List<JsonObject> secondProducts = new ArrayList<>();
    final Map<Integer, List<JsonObject>> comments = new HashMap<>();

    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, JsonObject> skus = new LinkedHashMap<>();
    final Map<Integer, JsonObject> recycleModels = new LinkedHashMap<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private final Map<String, Integer> colors = new HashMap<>();

    private int counter;
    private int nextUserNo = 100001;
    int nextId = 1;

    Store(StubServer server) {
        this.server = server;
        try {
            cat = StubServer.resource("catalog.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : cat.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(Json.num(g, "id"), g);
            int c = color(Json.str(g, "color"));
            colors.put("goods-" + Json.num(g, "id") + "-1", c);
            colors.put("goods-" + Json.num(g, "id") + "-2", darker(c));
            for (JsonElement s : g.getAsJsonArray("skus")) {
                JsonObject sku = s.getAsJsonObject();
                sku.addProperty("commodityId", Json.num(g, "id"));
                sku.addProperty("locked", 0);
                skus.put(Json.num(sku, "code"), sku);
            }
        }
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            colors.put("banner-" + Json.str(b, "page").replace(".html", ""), color(Json.str(b, "color")));
        }
        for (JsonElement b : cat.getAsJsonArray("recycleBrands")) {
            for (JsonElement m : b.getAsJsonObject().getAsJsonArray("models")) {
                JsonObject model = m.getAsJsonObject();
                model.addProperty("brand", Json.str(b.getAsJsonObject(), "name"));
                recycleModels.put(Json.num(model, "id"), model);
            }
        }
        for (JsonElement q : cat.getAsJsonArray("questions")) {
            questions.put(Json.str(q.getAsJsonObject(), "id"), q.getAsJsonObject());
        }
    }

    // ---- ids, time, links ----

    /** An order number of digits only (some beans read it as a long). */
    String seq() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++counter % 1000);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    String url(String path) {
        return server.baseUrl() + path;
    }

    String img(String name) {
        return url("img/" + name + ".png");
    }

    int imageColor(String name) {
        Integer c = colors.get(name);
        if (c != null) {
            return c;
        }
        int h = name.hashCode();
        return (64 + (h & 0x7f)) << 16 | (64 + ((h >> 8) & 0x7f)) << 8 | (64 + ((h >> 16) & 0x7f));
    }

    int[] imageSize(String name) {
        return name.startsWith("banner-") ? new int[]{375, 150} : new int[]{200, 200};
    }

    private static int color(String hex) {
        return Integer.parseInt(hex.substring(1), 16);
    }

    private static int darker(int c) {
        return (((c >> 16) & 0xff) * 3 / 4) << 16 | (((c >> 8) & 0xff) * 3 / 4) << 8 | (c & 0xff) * 3 / 4;
    }

    // ---- users ----

    User userByToken(List<String> candidates) {
        for (String t : candidates) {
            String no = tokens.get(t == null ? "" : t.trim());
            if (no != null) {
                return users.get(no);
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User register(String mobile) {
        User u = new User();
        u.userNo = String.valueOf(nextUserNo++);
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.createTime = now();
        long day = 24L * 3600 * 1000;
        for (JsonElement e : cat.getAsJsonArray("newUserTickets")) {
            JsonObject t = e.getAsJsonObject();
            u.tickets.add(Json.o("ticketId", String.valueOf(nextId++), "name", Json.str(t, "name"),
                    "amount", Json.num(t, "amount"), "status", 0,
                    "expireTime", time(System.currentTimeMillis() + Json.num(t, "days") * day)));
        }
        users.put(u.userNo, u);
        return u;
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.userNo);
        return t;
    }

    /** Sends (prints) a fresh 6-digit code for a number. */
    String sendSms(String mobile) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.sentAt = System.currentTimeMillis();
        sms.put(mobile, s);
        System.out.println("SMS code for " + mobile + ": " + s.code);
        return s.code;
    }

    /** True if code is the last one sent to mobile within 10 minutes; a matched code is used up. */
    boolean checkSms(String mobile, String code) {
        Sms s = sms.get(mobile);
        if (s == null || code == null || !s.code.equals(code.trim())
                || System.currentTimeMillis() - s.sentAt > 10 * 60 * 1000) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** Adds a message to a user's message list (type 0 order, 4 wallet). */
    void message(User u, int type, String title, String content, boolean jump) {
        u.messages.add(0, Json.o("noticeId", nextId++, "type", type, "title", title, "content", content,
                "image", img("message-" + type), "createTime", now(), "isJump", jump ? 1 : 0, "read", false));
    }

    /** An order message whose content the message list opens: {type, message, sequenceNbr}. */
    void orderMessage(User u, int orderType, String seq, String title, String text) {
        message(u, 0, title, Json.o("type", orderType, "message", text, "sequenceNbr", seq).toString(), true);
    }

    void walletLog(User u, String type, BigDecimal money) {
        u.walletLogs.add(0, Json.o("type", type, "createTime", now(), "money", money.doubleValue()));
    }

    JsonObject address(User u, int id) {
        for (JsonObject a : u.addresses) {
            if (Json.num(a, "id") == id) {
                return a;
            }
        }
        return null;
    }

    // ---- catalogue texts and pages ----

    String text(String key, Map<String, String> vars) {
        String t = Json.str(cat.getAsJsonObject("texts"), key);
        for (Map.Entry<String, String> e : vars.entrySet()) {
            t = t.replace("${" + e.getKey() + "}", e.getValue() == null ? "" : e.getValue());
        }
        return t;
    }

    static Map<String, String> vars(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The HTML pages the app opens in web views: /h5/... and the pay gateway page. */
    String page(String path, Map<String, String> query) {
        if (path.startsWith("/pay/")) {
            JsonObject pay = MallApi.payRecord(this, query.get("hgbOrderId"));
            if (pay == null) {
                return null;
            }
            return html("收银台", "<p>支付单号：" + Json.str(pay, "hgbOrderId") + "</p><p>金额：¥"
                    + Json.money(Json.dbl(pay, "amount")) + "</p><p>本地服务未接入支付通道，订单仍为待支付。</p>");
        }
        if (path.equals("/")) {
            // The page app: "#/protocol?name=X" shows the agreement text named X.
            return html("协议", "<div id=\"d\"></div><script>var t=" + cat.getAsJsonObject("texts")
                    + ";var m=/^#\\/protocol\\?name=([^&]*)/.exec(location.hash);"
                    + "document.getElementById('d').innerHTML=m&&t[decodeURIComponent(m[1])]||'协议不存在';</script>");
        }
        String name = path.substring(4);
        if (name.equals("static/app/index.html")) {
            return html("商品详情", "<div id=\"d\"></div><script>var m=/id=(\\d+)/.exec(location.hash||location.search);"
                    + "if(m){for(var i=1;i<=2;i++){var im=document.createElement('img');im.style.width='100%';"
                    + "im.src='/img/goods-'+m[1]+'-'+i+'.png';document.getElementById('d').appendChild(im);}}</script>");
        }
        String page = Json.str(cat.getAsJsonObject("pages"), name);
        if (page.isEmpty()) {
            return null;
        }
        String[] tt = page.split("\\|", 2);
        return html(tt[0], "<p>" + tt[1] + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
