// Part of the stand-in for the app's backend: recycling brands and models, the evaluation
// questions and price, recycling orders and their contracts.
package com.cyrevex.hgb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.cyrevex.hgb.server.StubServer.fail;
import static com.cyrevex.hgb.server.StubServer.ok;

final class RecycleApi {
    private static final String V1 = "/api/v1/";
    static final int CREDIT = 1;
    static final int ORDINARY = 2;

    /** Title and line the account page shows for each status this server sets. */
    private static final Map<String, String[]> TEXTS = new HashMap<>();

    static {
        TEXTS.put("waitApprove", new String[]{"审核中", "订单已提交，平台正在审核，请耐心等待"});
        TEXTS.put("waitRecyclingDeliver", new String[]{"待邮寄", "请将设备寄往回收检测中心，并填写快递单号"});
        TEXTS.put("waitReceiveRecycling", new String[]{"待签收", "设备已寄出，回收中心签收后进行检测"});
        TEXTS.put("waitDelivery", new String[]{"待邮寄", "请在7日内将设备寄出，并填写快递单号"});
        TEXTS.put("waitReceive", new String[]{"待签收", "设备已寄出，等待回收中心签收"});
        TEXTS.put("waitAgreeNewAmountPay", new String[]{"待打款", "您已同意新报价，等待平台打款"});
        TEXTS.put("canceled", new String[]{"已取消", "订单已取消"});
        TEXTS.put("disagreeCanceled", new String[]{"已取消", "您未同意新报价，订单已取消"});
        TEXTS.put("finished2", new String[]{"已结束", "退回的设备已签收，订单结束"});
    }

    /** Statuses after which an order is over and a new one may be placed. */
    private static final List<String> ENDED = Arrays.asList("canceled", "disagreeCanceled", "finished", "finished2",
            "rejectionRecycling", "managerCancelOffer", "overTimeCanceled", "implementFinish");
    /** Statuses the account page offers a cancel button for. */
    private static final List<String> CANCELLABLE = Arrays.asList("waitApprove", "waitEmpower", "reSign", "uploadWXBill",
            "reUploadPictures", "updateReceiptDetail", "unapproved", "multiStatusAuditFailed", "waitDelivery",
            "waitRecyclingDeliver");

    private final StubServer srv;
    private final Store st;

    RecycleApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        // ---- models and questions ----
        srv.route(V1 + "brand/get/brandsByType", false, r -> {
            int type = r.i("type", 1);
            List<JsonObject> brands = new ArrayList<>();
            for (JsonElement b : st.cat.getAsJsonArray("recycleBrands")) {
                List<JsonObject> models = new ArrayList<>();
                for (JsonElement m : b.getAsJsonObject().getAsJsonArray("models")) {
                    if (Json.num(m.getAsJsonObject(), "type") == type) {
                        models.add(device(m.getAsJsonObject()));
                    }
                }
                if (!models.isEmpty()) {
                    brands.add(Json.o("name", Json.str(b.getAsJsonObject(), "name"), "modelInfoList", models));
                }
            }
            return ok(page(brands, r.i("pageNum", 1), r.i("pageSize", 20)));
        });
        srv.route(V1 + "model/get/modelInfoByMsg", false, r -> {
            String msg = r.s("msg").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.recycleModels.values()) {
                if (!msg.isEmpty() && (Json.str(m, "model") + " " + Json.str(m, "brand")).toLowerCase().contains(msg)) {
                    out.add(device(m));
                }
            }
            return ok(out);
        });
        srv.route(V1 + "model/getByModel", false, r -> {
            JsonObject m = byBuildModel(r.s("model"));
            if (m == null) {
                return ok(null);
            }
            return ok(Json.o("modelName", Json.o("name", Json.str(m, "model")),
                    "modelInfo", Json.o("price", topPrice(m), "question", String.valueOf(Json.num(m, "id")))));
        });
        srv.route(V1 + "question/get/questionsByQuestion", false, r -> {
            JsonObject m = modelByQuestion(r.s("question"));
            return m == null ? fail("未找到该机型的估价问题") : ok(questionList(m));
        });
        srv.route(V1 + "question/get/lastPrice", false, this::lastPrice);

        // ---- orders ----
        srv.route(V1 + "credit_recycling/submit", true, r -> {
            Store.User u = r.user();
            String err = canOrder(u);
            if (err == null && !r.has("contract_url")) {
                err = "请先签署闲置商品回收合同";
            }
            if (err != null) {
                return fail(err);
            }
            JsonObject o = newOrder(u, CREDIT, r);
            setStatus(st, u, o, "waitApprove");
            return ok(o);
        });
        srv.route(V1 + "credit_recycling/submitOrdinaryOrder", true, r -> {
            Store.User u = r.user();
            String err = canOrder(u);
            if (err != null) {
                return fail(err);
            }
            JsonObject o = newOrder(u, ORDINARY, r);
            setStatus(st, u, o, "waitRecyclingDeliver");
            return ok(Json.o("sequenceNbr", Json.str(o, "sequenceNbr")));
        });
        srv.route(V1 + "credit_recycling/getOrder", true, r -> {
            JsonObject latest = null;
            for (JsonObject o : st.recycleOrders) {
                if (mine(r.user(), o)) {
                    latest = o;
                }
            }
            return ok(latest);
        });
        srv.route(V1 + "recycling/submitToRecyclingOrder", true, r -> {
            JsonObject o = find(r);
            if (o == null || Json.num(o, "orderType") != CREDIT
                    || !Arrays.asList("unapproved", "waitApprove").contains(Json.str(o, "orderStatus"))) {
                return fail("当前订单不能转为普通回收");
            }
            o.addProperty("orderType", ORDINARY);
            setStatus(st, r.user(), o, "waitRecyclingDeliver");
            return ok(o);
        });
        srv.route(V1 + "credit_recycling/cancelOrder", true, r -> {
            JsonObject o = find(r);
            if (o == null || !CANCELLABLE.contains(Json.str(o, "orderStatus"))) {
                return fail("当前订单状态不能取消", false);
            }
            setStatus(st, r.user(), o, "canceled");
            return ok(true);
        });
        srv.route(V1 + "recycling/notAgreeOfferAmount", true, r ->
                offerAnswer(r, "normalOfferNewAmount", "disagreeCanceled"));
        srv.route(V1 + "order/agreeOfferAmount", true, r ->
                offerAnswer(r, "normalOfferNewAmount", "waitAgreeNewAmountPay"));
        srv.route(V1 + "credit_recycling/agreeOfferAmount", true, r ->
                offerAnswer(r, "offerNewAmount", "waitAgreeNewAmountPay"));
        srv.route(V1 + "credit_recycling/updateReceiptDetail", true, r -> {
            JsonObject o = find(r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (r.s("receiptDetail").length() != 6) {
                return fail("请输入六位数的购物凭证");
            }
            o.addProperty("receiptDetail", r.s("receiptDetail"));
            backToReview(r.user(), o, "updateReceiptDetail");
            return ok("修改成功");
        });
        srv.route(V1 + "credit_recycling/reUploadPictures", true, r -> {
            JsonObject o = find(r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (r.arr("images").size() == 0) {
                return fail("请上传照片");
            }
            o.addProperty("images", r.arr("images").toString());
            backToReview(r.user(), o, "reUploadPictures");
            return ok("上传成功");
        });
        srv.route(V1 + "credit_recycling/uploadWXBill", true, r -> {
            JsonObject o = find(r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!r.has("code")) {
                return fail("请输入微信账单解压码");
            }
            o.addProperty("wxBillCode", r.s("code"));
            backToReview(r.user(), o, "uploadWXBill");
            return ok("提交成功");
        });
        srv.route(V1 + "credit_recycling/reSign", true, r -> {
            JsonObject o = find(r);
            return o == null ? fail("订单不存在") : reSign(r, o);
        });
        srv.route(V1 + "credit_recycling/deliver", true, r -> {
            JsonObject o = find(r);
            if (o == null) {
                return fail("订单不存在");
            }
            String status = Json.str(o, "orderStatus");
            String next = status.equals("waitRecyclingDeliver") ? "waitReceiveRecycling"
                    : Arrays.asList("waitDelivery", "unApprove", "overtime").contains(status) ? "waitReceive" : null;
            if (next == null) {
                return fail("当前订单状态不能邮寄");
            }
            String transportId = r.s("transport_id");
            if (!transportId.matches("[A-Za-z0-9]{6,30}")) {
                return fail("请输入正确的快递单号");
            }
            int addressId = r.i("addressId", 0);
            if (addressId > 0 && st.address(r.user(), addressId) == null) {
                return fail("退货地址不存在");
            }
            o.addProperty("transportId", transportId);
            o.addProperty("comName", courier(st, transportId));
            o.addProperty("deliverTime", Store.now());
            o.addProperty("returnAddressId", addressId);
            setStatus(st, r.user(), o, next);
            return ok("提交成功");
        });
        srv.route(V1 + "order/app/confirm/receive", true, r -> {
            JsonObject o = find(r);
            if (o == null || !Json.bool(o, "rejectOrder") || Json.bool(o, "appReceiveStatus")) {
                return fail("没有待签收的退回商品");
            }
            o.addProperty("appReceiveStatus", true);
            setStatus(st, r.user(), o, "finished2");
            return ok("签收成功");
        });

        // ---- contracts ----
        srv.route(V1 + "credit_recycling/getContractRule", false, r ->
                ok(st.text("recycleRule", Store.vars())));
        srv.route(V1 + "credit_recycling/getContract", true, r -> {
            JsonObject ev = r.user().evaluation;
            if (ev == null) {
                return fail("请先完成估价");
            }
            return ok(contract(r.user(), ev, "提交订单后生成", r.has("receipt_detail")
                    ? r.s("receipt_detail") : Json.str(ev, "receiptDetail")));
        });
        srv.route(V1 + "credit_recycling/getContractBySequenceNbr", true, r -> {
            JsonObject o = find(r);
            // The order's signature stands in the placeholder.
            return o == null ? fail("订单不存在") : ok(contract(r.user(), o.getAsJsonObject("evaluation"),
                    Json.str(o, "sequenceNbr"), Json.str(o, "receiptDetail"))
                    .replace("#{name_url}", Json.str(o, "contractUrl")));
        });

        // ---- settings the recycling pages read ----
        srv.route(V1 + "kv_config/selectDeliverConfig", false, r -> ok(st.cat.getAsJsonObject("deliver")));
        srv.route(V1 + "kv_config/selectUploadWXBillConfig", false, r -> {
            JsonObject c = st.cat.getAsJsonObject("wxBill").deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement name : c.getAsJsonArray("images")) {
                images.add(st.img(name.getAsString()));
            }
            c.add("images", images);
            // No sample recordings are kept here; the pages show "暂无视频信息" for empty links.
            c.addProperty("mp4Url", "");
            c.addProperty("wxCreditMp4Url", "");
            c.addProperty("zfbCreditMp4Url", "");
            return ok(c);
        });
        srv.route(V1 + "activity_template/getTemplateById", false, r -> {
            JsonObject t = st.cat.getAsJsonObject("templates").getAsJsonObject(r.s("tempId"));
            return t == null ? fail("模板不存在") : ok(t);
        });
    }

    // ---- evaluation ----

    private JsonObject device(JsonObject m) {
        return Json.o("model", Json.str(m, "model"), "price", String.valueOf(topPrice(m)),
                "question", String.valueOf(Json.num(m, "id")));
    }

    private static int topPrice(JsonObject m) {
        int top = 0;
        for (JsonElement s : m.getAsJsonArray("storages")) {
            top = Math.max(top, s.getAsJsonArray().get(1).getAsInt());
        }
        return top;
    }

    private JsonObject byBuildModel(String build) {
        for (JsonObject m : st.recycleModels.values()) {
            if (Json.str(m, "model").equalsIgnoreCase(build)) {
                return m;
            }
            for (JsonElement b : m.getAsJsonArray("buildModels")) {
                if (b.getAsString().equalsIgnoreCase(build.trim())) {
                    return m;
                }
            }
        }
        return null;
    }

    private JsonObject modelByQuestion(String question) {
        try {
            return st.recycleModels.get(Integer.parseInt(question.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The model's storage choice (option id = model id * 10 + index), then its type's questions. */
    private List<JsonObject> questionList(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> storage = new ArrayList<>();
        JsonArray storages = m.getAsJsonArray("storages");
        for (int i = 0; i < storages.size(); i++) {
            storage.add(Json.o("id", Json.num(m, "id") * 10 + i, "content", storages.get(i).getAsJsonArray().get(0),
                    "select", false));
        }
        out.add(Json.o("title", Json.str(st.cat, "storageQuestion"), "type", 1, "options", storage, "selectChild", -1));
        for (JsonElement qid : st.cat.getAsJsonObject("questionSets").getAsJsonArray(String.valueOf(Json.num(m, "type")))) {
            JsonObject q = st.questions.get(qid.getAsString());
            List<JsonObject> options = new ArrayList<>();
            for (JsonElement o : q.getAsJsonArray("options")) {
                options.add(Json.o("id", o.getAsJsonArray().get(0), "content", o.getAsJsonArray().get(1), "select", false));
            }
            out.add(Json.o("title", Json.str(q, "title"), "type", 1, "options", options, "selectChild", -1));
        }
        return out;
    }

    private JsonObject lastPrice(StubServer.Req r) {
        JsonObject m = null;
        for (JsonObject candidate : st.recycleModels.values()) {
            if (Json.str(candidate, "model").equals(r.s("model"))) {
                m = candidate;
            }
        }
        if (m == null) {
            return fail("未找到该机型");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement id : r.arr("option_ids")) {
            ids.add(id.getAsInt());
        }
        List<JsonObject> qs = questionList(m);
        JsonArray storages = m.getAsJsonArray("storages");
        double price = 0;
        double factor = 1;
        JsonArray message = new JsonArray();
        for (int qi = 0; qi < qs.size(); qi++) {
            JsonObject chosen = null;
            for (JsonElement o : qs.get(qi).getAsJsonArray("options")) {
                for (JsonElement id : ids) {
                    if (id.getAsInt() == Json.num(o.getAsJsonObject(), "id")) {
                        chosen = o.getAsJsonObject();
                    }
                }
            }
            if (chosen == null) {
                return fail("请选择问题");
            }
            int id = Json.num(chosen, "id");
            if (qi == 0) {
                price = storages.get(id - Json.num(m, "id") * 10).getAsJsonArray().get(1).getAsDouble();
            } else {
                factor *= 1 + effect(id);
            }
            message.add(Json.o("title", Json.str(qs.get(qi), "title"), "content", Json.str(chosen, "content")));
        }
        int year = r.i("buy_year", 0);
        int month = r.i("buy_month", 0);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - month;
        if (year < 2000 || month < 1 || month > 12 || months < 0) {
            return fail("您选择的日期有误，请重新选择");
        }
        double age = Math.max(Json.dbl(st.cat, "ageFloor"), 1 - Json.dbl(st.cat, "agePerMonth") * months);
        float last = Math.max(1, Math.round(price * factor * age));
        message.add(Json.o("title", "购买日期", "content", year + "-" + (month < 10 ? "0" : "") + month));
        message.add(Json.o("title", "购物凭证", "content", r.s("transport_id")));
        if (r.user != null) {
            JsonArray images = r.arr("images");
            r.user.evaluation = Json.o("modelId", Json.num(m, "id"), "model", Json.str(m, "model"),
                    "question", String.valueOf(Json.num(m, "id")), "price", last, "options", ids,
                    "message", message, "buyYear", year, "buyMonth", month, "images", images,
                    "receiptDetail", r.has("receipt_detail") ? r.s("receipt_detail") : r.s("transport_id"));
        }
        return ok(last);
    }

    private double effect(int optionId) {
        for (JsonObject q : st.questions.values()) {
            for (JsonElement o : q.getAsJsonArray("options")) {
                if (o.getAsJsonArray().get(0).getAsInt() == optionId) {
                    return o.getAsJsonArray().get(2).getAsDouble();
                }
            }
        }
        return 0;
    }

    // ---- orders ----

    private String canOrder(Store.User u) {
        if (u.evaluation == null) {
            return "请先完成估价";
        }
        for (JsonObject o : st.recycleOrders) {
            if (mine(u, o) && !ENDED.contains(Json.str(o, "orderStatus"))) {
                return "您有进行中的回收订单，请先处理";
            }
        }
        return null;
    }

    private JsonObject newOrder(Store.User u, int type, StubServer.Req r) {
        JsonObject ev = u.evaluation;
        String seq = st.seq();
        String price = Json.money(Json.dbl(ev, "price")).toString();
        String contract = r.s("contract_url");
        if (!contract.isEmpty()) {
            u.lastSignUrl = contract;
        }
        JsonObject o = Json.o("id", st.nextId++, "sequenceNbr", seq, "orderNo", seq, "userNo", u.userNo,
                "username", u.nickname, "orderType", type, "model", Json.str(ev, "model"),
                "modelInfo", Json.o("question", Json.str(ev, "question")), "options", ev.get("options").toString(),
                "message", ev.get("message").toString(), "images", ev.get("images").toString(),
                "payAmount", price, "orderAmount", price, "allAmount", price, "offerAmount", Json.dbl(ev, "price"),
                "defaultAmount", "0", "cancelDefaultAmount", "0", "litigationAmount", "0", "overdueAmount", "0",
                "activityAmount", "0", "ticketAmount", "0", "ticketId", r.s("ticket_id"),
                "receiptDetail", r.has("receiptDetail") ? r.s("receiptDetail") : Json.str(ev, "receiptDetail"),
                "contractUrl", contract, "buyYear", Json.num(ev, "buyYear"), "buyMonth", Json.num(ev, "buyMonth"),
                "createOrderTime", Store.now(), "approveNum", 0, "isCheck", 0, "isRun", 0, "payFail", 0,
                "statusNameList", new JsonArray(), "realName", u.identity != null, "empowerStatus", 0,
                "rejectOrder", false, "appReceiveStatus", false, "evaluation", ev.deepCopy(),
                "bankName", u.bankCard == null ? "" : Json.str(u.bankCard, "bankName"),
                "bankNum", u.bankCard == null ? "" : Json.str(u.bankCard, "bankCardNo"));
        for (Map.Entry<String, JsonElement> e : st.cat.getAsJsonObject("deliver").entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        st.recycleOrders.add(o);
        return o;
    }

    /** A recycling order's new status, with its texts, time and the user's message. */
    static void setStatus(Store st, Store.User u, JsonObject o, String status) {
        String[] t = TEXTS.containsKey(status) ? TEXTS.get(status) : new String[]{status, ""};
        o.addProperty("orderStatus", status);
        o.addProperty("statusTitle", t[0]);
        o.addProperty("statusContent", t[1]);
        o.addProperty("updateStatusTime", Store.now());
        st.orderMessage(u, 2, Json.str(o, "sequenceNbr"), "回收订单" + t[0], Json.str(o, "model") + "：" + t[1]);
    }

    private JsonObject find(StubServer.Req r) {
        for (JsonObject o : st.recycleOrders) {
            if (mine(r.user(), o) && Json.str(o, "sequenceNbr").equals(r.s("sequenceNbr"))) {
                return o;
            }
        }
        return null;
    }

    private static boolean mine(Store.User u, JsonObject o) {
        return Json.str(o, "userNo").equals(u.userNo);
    }

    private JsonObject offerAnswer(StubServer.Req r, String from, String to) {
        JsonObject o = find(r);
        if (o == null || !Json.str(o, "orderStatus").equals(from)) {
            return fail("当前订单没有待确认的报价", false);
        }
        if (to.equals("waitAgreeNewAmountPay")) {
            o.addProperty("payAmount", Json.money(Json.dbl(o, "offerAmount")).toString());
        }
        setStatus(st, r.user(), o, to);
        return ok(true);
    }

    private void backToReview(Store.User u, JsonObject o, String status) {
        if (Json.str(o, "orderStatus").equals(status)) {
            setStatus(st, u, o, "waitApprove");
        }
    }

    private JsonObject reSign(StubServer.Req r, JsonObject o) {
        if (!r.has("contractUrl")) {
            return fail("请先签名");
        }
        o.addProperty("contractUrl", r.s("contractUrl"));
        r.user().lastSignUrl = r.s("contractUrl");
        backToReview(r.user(), o, "reSign");
        return ok("签署成功");
    }

    private String contract(Store.User u, JsonObject ev, String seq, String receipt) {
        StringBuilder options = new StringBuilder();
        for (JsonElement e : ev.getAsJsonArray("message")) {
            JsonObject m = e.getAsJsonObject();
            if (!Json.str(m, "title").equals("购物凭证")) {
                options.append(options.length() == 0 ? "" : "；").append(Json.str(m, "title")).append("：")
                        .append(Json.str(m, "content"));
            }
        }
        return st.text("recycleContract", Store.vars("sequenceNbr", seq, "mobile", u.mobile,
                "model", Json.str(ev, "model"), "options", options.toString(), "receiptDetail", receipt,
                "price", Json.money(Json.dbl(ev, "price")).toString(), "date", Store.now().substring(0, 10)));
    }

    /** The courier whose number prefix matches (catalogue order; the last entry matches all). */
    static String courier(Store st, String transportId) {
        for (JsonElement c : st.cat.getAsJsonArray("couriers")) {
            if (transportId.toUpperCase().startsWith(c.getAsJsonArray().get(0).getAsString())) {
                return c.getAsJsonArray().get(1).getAsString();
            }
        }
        return "快递";
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, pageSize))));
    }
}
