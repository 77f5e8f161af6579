// Part of the stand-in for the app's backend: login, profile, identity steps, bank card,
// addresses, invoice titles, uploads, device/location reports, keys, notice and app settings.
package com.cyrevex.hgb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.cyrevex.hgb.server.StubServer.fail;
import static com.cyrevex.hgb.server.StubServer.ok;

final class UserApi {
    private static final String V1 = "/api/v1/";
    /** The fixed IV the app's AES (CBC) uses for the sign key. */
    private static final byte[] AES_IV = "jdi93292asdjfawf".getBytes(StandardCharsets.UTF_8);

    private final StubServer srv;
    private final Store st;
    private KeyPair rsa;

    UserApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        // ---- login ----
        srv.route(V1 + "code/sms", false, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            st.sendSms(mobile);
            return ok("验证码已发送");
        });
        srv.route(V1 + "user/login/mobile", false, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            if (!st.checkSms(mobile, r.s("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                u = st.register(mobile);
                u.channelCode = r.s("channelCode");
            }
            u.loginCount++;
            if (r.has("equipmentUDID")) {
                device(r.s("equipmentUDID"), r.s("equipmentBrand"), "", u);
            }
            return ok(Json.o("user", Json.o("token", st.newToken(u), "mobile", u.mobile, "username", u.nickname,
                    "nickname", u.nickname, "userNo", u.userNo, "appVer", r.s("appVer"), "loginCount", u.loginCount)));
        });

        // ---- profile ----
        srv.route(V1 + "user/myMessage", true, r -> ok(userData(r.user())));
        srv.route(V1 + "user/avatar/submit", true, r -> {
            if (!r.has("avatar")) {
                return fail("请上传头像");
            }
            r.user().avatar = r.s("avatar");
            return ok(r.user().avatar);
        });
        srv.route(V1 + "user/nickname/submit", true, r -> {
            String name = r.s("nickname");
            if (name.isEmpty() || name.length() > 16) {
                return fail("昵称长度应为1-16个字符");
            }
            r.user().nickname = name;
            return ok(name);
        });
        srv.route(V1 + "user/mobile/preCheck", true, r -> {
            Store.User u = r.user();
            if (!u.mobile.equals(r.s("mobile"))) {
                return fail("请输入当前绑定的手机号");
            }
            if (!st.checkSms(u.mobile, r.s("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            u.preCheckCode = Long.toHexString(st.random.nextLong());
            return ok(Json.o("preCheckCode", u.preCheckCode));
        });
        srv.route(V1 + "user/mobile/submit", true, r -> {
            Store.User u = r.user();
            String mobile = r.s("mobile");
            if (u.preCheckCode == null || !u.preCheckCode.equals(r.s("preCheckCode"))) {
                return fail("请先验证原手机号");
            }
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            if (st.userByMobile(mobile) != null) {
                return fail("该手机号已被绑定");
            }
            if (!st.checkSms(mobile, r.s("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            u.mobile = mobile;
            u.preCheckCode = null;
            return ok(Json.o("mobile", mobile));
        });

        // ---- identity steps ----
        srv.route(V1 + "user/authtication/get", true, r -> ok(authInfo(r.user())));
        srv.route(V1 + "user/authtication/guide", true, r -> {
            Store.User u = r.user();
            String step = u.identity == null ? "user_identity" : u.baseInfo == null ? "base_info"
                    : u.bankCard == null ? "bank_card" : "";
            return ok(Json.o("authSuccess", step.isEmpty(), "authChecking", false, "fail", false, "failDesc", "",
                    "authStep", step, "userIdentity", u.identity));
        });
        // These steps need an outside identity service (OCR, liveness, face match), which this
        // stand-in does not have: they answer "not available" on the app's failure path.
        srv.route(V1 + "user/authtication/face/dataplatform", true, r -> fail("实名认证服务暂不可用"));
        srv.route(V1 + "user/authtication/idcard/submit", true, r -> fail("身份证识别服务暂不可用"));
        srv.route(V1 + "user/authtication/face/submit", true, r -> fail("人脸比对服务暂不可用"));
        srv.route(V1 + "user/authtication/order/create", true, r -> fail("实名认证服务暂不可用"));
        srv.route(V1 + "user/authtication/bankcard/ocr", true, r -> fail("银行卡识别服务暂不可用，请手动填写卡号"));
        srv.route(V1 + "user/authtication/baseinfo/submit", true, r -> {
            for (String k : new String[]{"email", "permanentAddress", "profession", "yearIncome"}) {
                if (!r.has(k)) {
                    return fail("请完善基础信息");
                }
            }
            Store.User u = r.user();
            u.baseInfo = r.body.deepCopy();
            u.baseInfo.addProperty("updateTime", Store.now());
            if (r.has("geoLocation")) {
                u.geoLocation = r.s("geoLocation");
            }
            return ok("提交成功");
        });
        srv.route(V1 + "user/authtication/bankcard/submit", true, r -> {
            String no = r.s("bankCardNo").replace(" ", "");
            if (!luhn(no)) {
                return fail("银行卡号有误，请核对");
            }
            if (!r.s("mobile").matches("1\\d{10}")) {
                return fail("请输入正确的预留手机号");
            }
            if (!r.has("bankName")) {
                return fail("请选择开户银行");
            }
            Store.User u = r.user();
            u.bankCard = Json.o("id", st.nextId++, "bankCardNo", no, "bankName", r.s("bankName"),
                    "bankCardOpen", r.s("bankCardOpen"), "cardType", r.has("cardType") ? r.s("cardType") : "储蓄卡",
                    "mobile", r.s("mobile"), "orgCode", r.s("orgCode"), "bankCardPhoto", "", "enable", true,
                    "pos", 0, "property", 0, "userNo", u.userNo,
                    "username", u.identity != null ? Json.str(u.identity, "idName") : u.nickname,
                    "createTime", Store.now(), "updateTime", Store.now(), "version", 0);
            return ok("绑定成功");
        });
        srv.route(V1 + "user/authtication/bankcard/changeBankCardOpen", true, r -> {
            Store.User u = r.user();
            if (u.bankCard == null) {
                return fail("请先绑定银行卡");
            }
            u.bankCard.addProperty("bankCardOpen", r.s("bankCardOpen"));
            u.bankCard.addProperty("updateTime", Store.now());
            // The fix a recycling order's review asked for: that order goes back to review.
            for (JsonObject o : st.recycleOrders) {
                if (Json.str(o, "userNo").equals(u.userNo) && Json.str(o, "sequenceNbr").equals(r.s("orderId"))
                        && Json.str(o, "orderStatus").equals("updateOpenBankMsg")) {
                    RecycleApi.setStatus(st, u, o, "waitApprove");
                }
            }
            return ok("修改成功");
        });
        srv.route(V1 + "user/authtication/getSignUrl", true, r -> ok(r.user().lastSignUrl));
        srv.route(V1 + "user/authtication/software/submit", true, r -> {
            r.user().geoLocation = r.s("geoLocation");
            return ok("操作成功");
        });
        srv.route(V1 + "user/geolocation/submit", true, r -> {
            r.user().geoLocation = r.s("geoLocation");
            r.user().locateAddress = r.s("locateAddress");
            return ok("操作成功");
        });
        srv.route(V1 + "equipment/upLoad", false, r -> {
            if (!r.has("equipmentUuid")) {
                return fail("缺少设备号");
            }
            device(r.s("equipmentUuid"), r.s("equipmentBrand"), r.s("equipmentName"), r.user);
            return ok("操作成功");
        });

        // ---- addresses ----
        srv.route(V1 + "userAddress/getUserAddressList", true, r -> ok(r.user().addresses));
        srv.route(V1 + "userAddress/add", true, r -> {
            String err = checkAddress(r);
            if (err != null) {
                return fail(err);
            }
            Store.User u = r.user();
            JsonObject a = Json.o("id", st.nextId++, "userNo", u.userNo);
            fillAddress(u, a, r);
            u.addresses.add(a);
            return ok(Json.num(a, "id"));
        });
        srv.route(V1 + "userAddress/updateUserAddress", true, r -> {
            JsonObject a = st.address(r.user(), r.i("id", -1));
            if (a == null) {
                return fail("地址不存在", false);
            }
            String err = checkAddress(r);
            if (err != null) {
                return fail(err, false);
            }
            fillAddress(r.user(), a, r);
            return ok(true);
        });
        srv.route(V1 + "userAddress/delete", true, r -> {
            Store.User u = r.user();
            JsonObject a = st.address(u, r.i("id", -1));
            if (a == null) {
                return fail("地址不存在", false);
            }
            u.addresses.remove(a);
            if (Json.num(a, "isDefault") == 1 && !u.addresses.isEmpty()) {
                u.addresses.get(0).addProperty("isDefault", 1);
            }
            return ok(true);
        });

        // ---- invoice titles ----
        srv.route(V1 + "invoice/add", true, r -> {
            int type = r.i("invoiceHeadType", -1);
            JsonObject h;
            if (type == 0) {
                if (!r.has("name") || !r.s("idCard").matches("\\d{17}[\\dXx]")) {
                    return fail("请填写正确的姓名和身份证号", false);
                }
                h = Json.o("name", r.s("name"), "idCard", r.s("idCard"));
            } else if (type == 1) {
                if (!r.has("companyName") || !r.has("taxpayer")) {
                    return fail("请填写公司名称和纳税人识别号", false);
                }
                h = Json.o("companyName", r.s("companyName"), "taxpayer", r.s("taxpayer"),
                        "companyAddress", r.s("companyAddress"), "mobile", r.s("phone"),
                        "bank", r.s("bank"), "account", r.s("account"));
            } else {
                return fail("发票抬头类型有误", false);
            }
            h.addProperty("invoiceId", st.nextId++);
            h.addProperty("invoiceHeadType", type);
            r.user().invoiceHeads.add(h);
            return ok(true);
        });
        srv.route(V1 + "invoice/get", true, r -> {
            int type = r.i("invoice_head_type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : r.user().invoiceHeads) {
                if (Json.num(h, "invoiceHeadType") == type) {
                    out.add(h);
                }
            }
            return ok(out);
        });

        // ---- uploads ----
        srv.route(V1 + "resource/upload", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (StubServer.Part p : r.parts) {
                if (p.filename != null) {
                    out.add(Json.o("objectUrl", store(p)));
                }
            }
            return out.isEmpty() ? fail("请选择要上传的文件", new JsonArray()) : ok(out);
        });
        srv.route(V1 + "video/factor/createId", true, r -> {
            String factor = r.s("factor");
            if (!factor.equals("WX") && !factor.equals("ZFB")) {
                return fail("录屏类型有误");
            }
            return ok(Json.o("videoId", factor + "-" + st.seq()));
        });
        srv.route(V1 + "video/factor/upload", true, r -> {
            for (StubServer.Part p : r.parts) {
                if (p.filename != null) {
                    return ok(store(p));
                }
            }
            return fail("请选择要上传的视频");
        });

        // ---- feedback ----
        srv.route(V1 + "feedback/getTags", false, r ->
                ok(Json.o("tagNameList", st.cat.getAsJsonArray("feedbackTags"))));
        srv.route(V1 + "feedback/submit", true, r -> {
            if (!r.has("content")) {
                return fail("请填写反馈内容");
            }
            JsonObject f = r.body.deepCopy();
            f.addProperty("userNo", r.user().userNo);
            f.addProperty("createTime", Store.now());
            st.feedback.add(f);
            return ok("提交成功");
        });

        // ---- keys for the encrypted uploads ----
        srv.route(V1 + "app/security/getKey", false, r -> {
            String pub = Base64.getEncoder().encodeToString(keys().getPublic().getEncoded());
            long ts = System.currentTimeMillis();
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(StubServer.SIGNING.getPrivate());
            sig.update(("rsaPublicKey=" + pub + "&timestamp=" + ts).getBytes(StandardCharsets.UTF_8));
            return ok(Json.o("rsaPublicKey", pub, "timestamp", ts,
                    "sign", Base64.getEncoder().encodeToString(sig.sign())));
        });
        srv.route(V1 + "app/security/uploadKey", true, r -> {
            String aesKey;
            String signKey;
            try {
                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsaCipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
                aesKey = new String(rsaCipher.doFinal(Base64.getMimeDecoder().decode(r.s("encryptKey"))),
                        StandardCharsets.UTF_8);
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(AES_IV));
                signKey = new String(aes.doFinal(Base64.getMimeDecoder().decode(r.s("signKey"))),
                        StandardCharsets.UTF_8);
            } catch (Exception e) {
                return fail("密钥解析失败");
            }
            Map<String, String> signed = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!e.getKey().equals("sign")) {
                    signed.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            StringBuilder link = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                link.append(link.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            if (!md5(link + signKey).equalsIgnoreCase(r.s("sign"))) {
                return fail("签名校验失败");
            }
            r.user().aesKey = aesKey;
            r.user().signKey = signKey;
            return ok("上传成功");
        });

        // ---- notice, settings ----
        srv.route(V1 + "public_notice/get_current", false, r -> {
            JsonObject n = st.cat.getAsJsonObject("notice");
            int id = Json.num(n, "id");
            boolean ignored = r.s("ignoreId").equals(String.valueOf(id)) || (r.user != null && r.user.ignoredNoticeId == id);
            return ok(ignored ? null : n);
        });
        srv.route(V1 + "public_notice/add_notice", true, r -> {
            r.user().ignoredNoticeId = r.i("id", 0);
            return ok(String.valueOf(r.user().ignoredNoticeId));
        });
        srv.route(V1 + "kv_config/selectValueConfig", false, r -> {
            JsonElement v = st.cat.getAsJsonObject("configs").get(r.s("k"));
            return v == null ? fail("配置不存在") : ok(Json.o("value", v));
        });
        srv.route(V1 + "app/version/upgrade/info", false, r -> {
            JsonObject app = st.cat.getAsJsonObject("app");
            String latest = Json.str(app, "appVersion");
            // A version the app could not read is not compared, so it gets no upgrade prompt.
            boolean need = r.has("appVersion") && compareVersions(latest, r.s("appVersion")) > 0;
            boolean force = need && compareVersions(Json.str(app, "forceBelow"), r.s("appVersion")) > 0;
            JsonObject v = Json.o("appName", Json.str(app, "appName"), "appVersion", latest,
                    "version", Json.num(app, "version"), "platform", r.s("platform"), "upgradeDesc",
                    Json.str(app, "upgradeDesc"), "downloadLink", "", "upgradeLink", "", "id", 1, "properties", 0,
                    "createTime", Store.now(), "updateTime", Store.now());
            return ok(Json.o("appVersion", v, "needUpgrade", need, "forceUpgrade", force,
                    "upgradeTag", force ? 1 : need ? 2 : 0));
        });
        srv.route(V1 + "app/getH5HomePath", false, r -> ok(Json.o("h5HomePath", st.url("h5"))));
    }

    // ---- helpers ----

    private JsonObject userData(Store.User u) {
        int pay = 0, deliver = 0, receive = 0, evaluate = 0;
        for (JsonObject o : st.mallOrders) {
            if (!Json.str(o, "userNo").equals(u.userNo)) {
                continue;
            }
            String s = MallApi.status(st, o);
            pay += s.equals("waitPay") ? 1 : 0;
            deliver += s.equals("waitDelivery") ? 1 : 0;
            receive += s.equals("waitReceive") ? 1 : 0;
            evaluate += s.equals("waitEvaluate") ? 1 : 0;
        }
        int afterSale = 0;
        for (JsonObject a : st.afterSales) {
            afterSale += Json.str(a, "userNo").equals(u.userNo) && MallApi.afterSaleOpen(a) ? 1 : 0;
        }
        int selling = 0;
        for (JsonObject p : st.secondProducts) {
            selling += Json.str(p, "userNo").equals(u.userNo) && Json.num(p, "status") == 1 ? 1 : 0;
        }
        return Json.o("userName", u.nickname, "nickname", u.nickname, "mobile", u.mobile, "avatar", u.avatar,
                "balance", u.balance.doubleValue(), "num", AccountApi.usableTickets(u).size(),
                "collectNum", u.collects.size(), "paymentNum", pay, "deliveredNum", deliver, "receiptNum", receive,
                "evaluationNum", evaluate, "afterSaleNum", afterSale, "sedNum", selling);
    }

    private static JsonObject authInfo(Store.User u) {
        JsonObject b = u.baseInfo == null ? new JsonObject() : u.baseInfo;
        return Json.o("id", Integer.parseInt(u.userNo), "userNo", u.userNo,
                "authSuccess", u.identity != null && u.baseInfo != null && u.bankCard != null, "authProp", 0,
                "email", Json.str(b, "email"), "geoLocation", u.geoLocation,
                "permanentAddress", Json.str(b, "permanentAddress"), "profession", Json.str(b, "profession"),
                "yearIncome", Json.str(b, "yearIncome"), "updateTime", Json.str(b, "updateTime"),
                "mobileTime", 0, "zhimaScore", 0, "version", 0);
    }

    private void device(String uuid, String brand, String name, Store.User u) {
        JsonObject d = st.devices.get(uuid);
        if (d == null) {
            d = Json.o("equipmentUuid", uuid, "firstSeen", Store.now());
            st.devices.put(uuid, d);
        }
        if (!brand.isEmpty()) {
            d.addProperty("equipmentBrand", brand);
        }
        if (!name.isEmpty()) {
            d.addProperty("equipmentName", name);
        }
        if (u != null) {
            d.addProperty("userNo", u.userNo);
        }
        d.addProperty("lastSeen", Store.now());
    }

    private static String checkAddress(StubServer.Req r) {
        if (!r.has("name")) {
            return "请填写收货人";
        }
        if (!r.s("mobile").matches("1\\d{10}")) {
            return "请输入正确的手机号码";
        }
        if (!r.has("address") || !r.has("addressDetail")) {
            return "请填写完整的收货地址";
        }
        return null;
    }

    private static void fillAddress(Store.User u, JsonObject a, StubServer.Req r) {
        boolean makeDefault = r.i("isDefault", 0) == 1 || u.addresses.isEmpty()
                || (u.addresses.size() == 1 && u.addresses.contains(a));
        if (makeDefault) {
            for (JsonObject other : u.addresses) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("name", r.s("name"));
        a.addProperty("mobile", r.s("mobile"));
        a.addProperty("address", r.s("address"));
        a.addProperty("addressDetail", r.s("addressDetail"));
        a.addProperty("isDefault", makeDefault ? 1 : 0);
        a.addProperty("codeNum", r.s("codeNum"));
    }

    private String store(StubServer.Part p) {
        String id = Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
        if (p.contentType == null || p.contentType.contains("*")) {
            String f = p.filename.toLowerCase();
            p.contentType = f.endsWith(".png") ? "image/png" : f.endsWith(".mp4") ? "video/mp4"
                    : f.endsWith(".jpg") || f.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        }
        st.uploads.put(id, p);
        String name = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        return st.url("upload/" + id + "/" + (name.isEmpty() ? "file" : name));
    }

    private KeyPair keys() throws Exception {
        if (rsa == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsa = g.generateKeyPair();
        }
        return rsa;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = no.charAt(i) - '0';
            if (k % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Compares dotted versions; an unreadable one counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal yuan(double d) {
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
