// Part of the stand-in for the app's backend: wallet and withdrawal, messages, coupons, invites,
// sharing and the rule/agreement texts.
package com.cyrevex.hgb.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.cyrevex.hgb.server.StubServer.fail;
import static com.cyrevex.hgb.server.StubServer.ok;

final class AccountApi {
    private static final String V1 = "/api/v1/";

    private final StubServer srv;
    private final Store st;

    AccountApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        // ---- wallet ----
        srv.route(V1 + "user_wallet/getWalletByUserNo", true, r -> ok(wallet(r.user())));
        srv.route(V1 + "extract_log/calculateFee", true, r -> {
            Store.User u = r.user();
            BigDecimal money = UserApi.yuan(r.d("money", 0));
            String err = checkAmount(u, money);
            if (err != null) {
                return fail(err);
            }
            BigDecimal fee = fee(money);
            return ok(Json.o("fee", fee.doubleValue(), "money", money.subtract(fee).doubleValue()));
        });
        srv.route(V1 + "extract_log/addWalletExtract", true, r -> {
            Store.User u = r.user();
            BigDecimal original = UserApi.yuan(r.d("originalMoney", 0));
            String err = checkAmount(u, original);
            if (err != null) {
                return fail(err);
            }
            if (u.extracting) {
                return fail("您有一笔提现正在处理中");
            }
            if (u.bankCard == null || !Json.str(u.bankCard, "bankCardNo").equals(r.s("bankCardNo"))) {
                return fail("请先绑定提现银行卡");
            }
            BigDecimal arrive = original.subtract(fee(original));
            if (arrive.compareTo(UserApi.yuan(r.d("money", -1))) != 0) {
                return fail("提现金额有误，请重新计算手续费");
            }
            if (!st.checkSms(u.mobile, r.s("smsCode"))) {
                return fail("验证码错误或已过期");
            }
            u.balance = u.balance.subtract(original);
            u.extracting = true;
            u.withdrawCount++;
            st.walletLog(u, "提现", original.negate());
            st.message(u, 4, "提现申请已提交", "提现¥" + original + "，预计到账¥" + arrive + "，到账银行卡尾号"
                    + Json.str(u.bankCard, "bankCardNo").substring(Json.str(u.bankCard, "bankCardNo").length() - 4), true);
            return ok(wallet(u));
        });
        srv.route(V1 + "wallet_log/getWalletLogByUserNo", true, r -> ok(Json.o("records",
                RecycleApi.page(r.user().walletLogs, r.i("pageIndex", 1), r.i("pageSize", 20)),
                "total", r.user().walletLogs.size())));

        // ---- messages ----
        srv.route(V1 + "notice/infoList", true, r -> ok(RecycleApi.page(r.user().messages, r.i("pageNum", 1),
                r.i("pageSize", 30))));
        srv.route(V1 + "notice/noReadCount", true, r -> ok(unread(r.user())));
        srv.route(V1 + "notice/allReadCount", true, r -> ok(unread(r.user())));
        srv.route(V1 + "notice/read", true, r -> {
            boolean changed = false;
            for (JsonObject m : r.user().messages) {
                if ((!r.has("noticeId") || Json.str(m, "noticeId").equals(r.s("noticeId"))) && !Json.bool(m, "read")) {
                    m.addProperty("read", true);
                    changed = true;
                }
            }
            return ok(changed);
        });

        // ---- coupons ----
        srv.route(V1 + "user_ticket/get/userTickets", true, r -> {
            int status = r.i("status", -1);
            if (status == -1) {
                return ok(usableTickets(r.user()));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.user().tickets) {
                if (Json.num(t, "status") == status) {
                    out.add(t);
                }
            }
            return ok(out);
        });

        // ---- invites and sharing ----
        srv.route(V1 + "invite/add", true, r -> {
            Store.User u = r.user();
            Store.User inviter = st.users.get(r.s("inviteArgs"));
            if (inviter == null || inviter == u) {
                return fail("邀请人不存在");
            }
            if (u.inviter != null) {
                return fail("已记录过邀请人");
            }
            u.inviter = inviter.userNo;
            return ok("操作成功");
        });
        srv.route(V1 + "invite/getMyInviteData", true, r -> {
            int registered = 0, approved = 0, traded = 0;
            List<JsonObject> list = new ArrayList<>();
            for (Store.User f : st.users.values()) {
                if (!r.user().userNo.equals(f.inviter)) {
                    continue;
                }
                // The app's codes: 1 registered, 2 verified, 3 traded.
                int status = traded(f) ? 3 : f.identity != null ? 2 : 1;
                registered++;
                approved += status >= 2 ? 1 : 0;
                traded += status == 3 ? 1 : 0;
                list.add(Json.o("mobile", Store.mask(f.mobile), "create_time", f.createTime, "user_status", status));
            }
            return ok(Json.o("amount", Json.o("registered", registered, "approve", approved, "trade", traded),
                    "inviteList", RecycleApi.page(list, r.i("pageNum", 1), r.i("pageSize", 40))));
        });
        srv.route(V1 + "invite/shareLink", true, r -> share(r.user(), "invite", "invite.html"));
        srv.route(V1 + "red_envelope/shareLink", true, r -> share(r.user(), "redEnvelope", "redpacket.html"));

        // ---- texts ----
        srv.route(V1 + "protocol_template/getProtocolTemplateContent", false, r -> {
            String text = st.text(r.s("title"), Store.vars());
            return text.isEmpty() ? fail("协议不存在") : ok(text);
        });
        srv.route(V1 + "invite/getRule", false, r -> ok(st.text("fuliRule", Store.vars())));
        srv.route(V1 + "invite/getRule2", false, r -> ok(st.text("inviteRule2", Store.vars("inviteMoney",
                Json.money(Json.dbl(st.cat.getAsJsonObject("invite"), "inviteMoney")).toString()))));
        srv.route(V1 + "red_envelope/getRedEnvelopeRule", false, r -> ok(st.text("inviteRule", Store.vars())));
    }

    private JsonObject wallet(Store.User u) {
        return Json.o("currentMoney", u.balance, "totalMoney", u.totalIncome, "num", u.withdrawCount,
                "totalNum", u.walletLogs.size(), "userBankCard", u.bankCard, "userNo", u.userNo,
                "extracting", u.extracting);
    }

    private String checkAmount(Store.User u, BigDecimal money) {
        if (money.signum() <= 0) {
            return "请输入正确金额";
        }
        if (money.compareTo(u.balance) > 0) {
            return "余额不足";
        }
        if (fee(money).compareTo(money) >= 0) {
            return "提现金额不足以支付手续费";
        }
        return null;
    }

    private BigDecimal fee(BigDecimal money) {
        JsonObject w = st.cat.getAsJsonObject("withdraw");
        BigDecimal fee = UserApi.yuan(money.doubleValue() * Json.dbl(w, "rate"));
        return fee.max(UserApi.yuan(Json.dbl(w, "minFee")));
    }

    private static int unread(Store.User u) {
        int n = 0;
        for (JsonObject m : u.messages) {
            n += Json.bool(m, "read") ? 0 : 1;
        }
        return n;
    }

    static List<JsonObject> usableTickets(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        String now = Store.now();
        for (JsonObject t : u.tickets) {
            if (Json.num(t, "status") == 0 && Json.str(t, "expireTime").compareTo(now) > 0) {
                out.add(t);
            }
        }
        return out;
    }

    private boolean traded(Store.User f) {
        for (JsonObject o : st.recycleOrders) {
            if (Json.str(o, "userNo").equals(f.userNo) && !Json.str(o, "orderStatus").contains("anceled")) {
                return true;
            }
        }
        for (JsonObject o : st.mallOrders) {
            if (Json.str(o, "userNo").equals(f.userNo) && Json.str(o, "payTime").length() > 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject share(Store.User u, String key, String page) {
        JsonObject c = st.cat.getAsJsonObject(key);
        return ok(Json.o("title", Json.str(c, "title"), "content", Json.str(c, "content"),
                "image", st.img("share-" + key), "shareUrl", st.url("h5/" + page + "?inviteArgs=" + u.userNo),
                "inviteMoney", Json.dbl(st.cat.getAsJsonObject("invite"), "inviteMoney")));
    }
}
