// Part of the stand-in for the app's backend: goods, stock, comments, collections, mall orders and
// their payment records, after-sale requests, invoices, credit-purchase orders and tracking, and the review
// corrections of both order kinds.
package com.cyrevex.hgb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cyrevex.hgb.server.StubServer.fail;
import static com.cyrevex.hgb.server.StubServer.ok;

final class MallApi {
    private static final String V1 = "/api/v1/";
    /** An unpaid order is cancelled and its stock released after this long. */
    private static final long PAY_WINDOW = 30 * 60 * 1000L;

    private static final Map<String, String[]> CREDIT_TEXTS = new HashMap<>();

    static {
        CREDIT_TEXTS.put("waitApprove", new String[]{"审核中", "信用购订单已提交，平台正在审核"});
        CREDIT_TEXTS.put("canceled", new String[]{"已取消", "订单已取消"});
        CREDIT_TEXTS.put("finished", new String[]{"已完成", "您已确认收货，交易完成"});
    }

    /** Statuses the credit-purchase page offers a cancel button for. */
    private static final List<String> CREDIT_CANCELLABLE = Arrays.asList("waitApprove", "waitEmpower", "reSign",
            "uploadWXBill", "multiStatusAuditFailed", "uploadWXCreditDetail", "uploadZfbCreditDetail");
    /** Correction statuses: after the user's fix the order goes back to review. */
    private static final List<String> CORRECTIONS = Arrays.asList("updateOpenBankMsg", "checkIdNumberAgain",
            "uploadWXCreditDetail", "uploadZfbCreditDetail", "reSign", "reUploadPictures", "updateReceiptDetail",
            "uploadWXBill", "multiStatusAuditFailed");
    private static final List<String> CREDIT_ENDED = Arrays.asList("canceled", "finished", "implementFinish");

    private final StubServer srv;
    private final Store st;

    MallApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        // ---- goods ----
        srv.route(V1 + "banner/getlist", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.cat.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                String page = Json.str(b, "page");
                out.add(Json.o("title", Json.str(b, "title"), "img", st.img("banner-" + page.replace(".html", "")),
                        "link", st.url("h5/" + page), "createTime", Json.str(b, "createTime")));
            }
            return ok(out);
        });
        srv.route(V1 + "commodity/selectCommodityList", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            List<String> words = new ArrayList<>();
            for (JsonElement w : r.arr("keywords")) {
                if (!w.getAsString().trim().isEmpty()) {
                    words.add(w.getAsString().trim());
                }
            }
            int type = r.i("type_id", -1);
            for (JsonObject g : st.goods.values()) {
                if ((type <= 0 || Json.num(g, "type") == type) && matches(g, words)) {
                    found.add(g);
                }
            }
            sort(found, r.i("orderType", 1));
            return ok(goodsList(RecycleApi.page(found, r.i("pageNum", 1), r.i("pageSize", 10)), r.user));
        });
        srv.route(V1 + "commodity/selectCommodityListByActivity", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            int type = r.i("type_id", 0);
            String flag = r.i("activity", 1) == 1 ? "isNew" : "isSpecial";
            for (JsonObject g : st.goods.values()) {
                if ((type <= 0 || Json.num(g, "type") == type) && Json.num(g, flag) == 1) {
                    found.add(g);
                }
            }
            sort(found, 1);
            return ok(goodsList(found, r.user));
        });
        srv.route(V1 + "screen/get", false, r -> {
            int type = r.i("type_id", -1);
            Map<String, Set<String>> groups = new LinkedHashMap<>();
            groups.put("品牌", new LinkedHashSet<String>());
            for (JsonObject g : st.goods.values()) {
                if (type > 0 && Json.num(g, "type") != type) {
                    continue;
                }
                groups.get("品牌").add(Json.str(g, "brand"));
                for (JsonElement p : g.getAsJsonArray("params")) {
                    String name = Json.str(p.getAsJsonObject(), "name");
                    if (!groups.containsKey(name)) {
                        groups.put(name, new LinkedHashSet<String>());
                    }
                    for (JsonElement v : p.getAsJsonObject().getAsJsonArray("value")) {
                        groups.get(name).add(v.getAsString());
                    }
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    out.add(Json.o("title", e.getKey(), "params", Json.a(e.getValue()).toString()));
                }
            }
            return ok(out);
        });
        srv.route(V1 + "commodity/selectCommodityListByCommodityIds", false, r -> {
            Store.User u = r.user != null ? r.user : st.users.get(r.s("userNo"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : r.arr("ids")) {
                JsonObject g = st.goods.get(id.getAsInt());
                if (g != null) {
                    found.add(g);
                }
            }
            return found.isEmpty() ? fail("商品不存在", new JsonArray()) : ok(goodsList(found, u));
        });
        srv.route(V1 + "stock/get", false, r -> {
            JsonObject g = st.goods.get(r.i("commodity_id", -1));
            if (g == null) {
                return fail("商品不存在", new JsonArray());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement s : g.getAsJsonArray("skus")) {
                out.add(kucun(s.getAsJsonObject()));
            }
            return ok(out);
        });
        srv.route(V1 + "comment/selectCommentListByCommodityId", false, r -> {
            List<JsonObject> list = comments(r.i("commodity_id", -1));
            return ok(RecycleApi.page(list, r.i("pageNum", 1), r.i("pageSize", 10)));
        });
        srv.route(V1 + "collect/add", true, r -> {
            if (!st.goods.containsKey(r.i("commodity_id", -1))) {
                return fail("商品不存在", false);
            }
            r.user().collects.add(r.i("commodity_id", -1));
            return ok(true);
        });
        srv.route(V1 + "collect/cancel", true, r -> ok(r.user().collects.remove(r.i("commodity_id", -1))));
        srv.route(V1 + "collect/getCollects", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (int id : r.user().collects) {
                found.add(st.goods.get(id));
            }
            return ok(goodsList(found, r.user()));
        });

        // ---- mall orders ----
        srv.route(V1 + "product/submit/product", true, r -> {
            Store.User u = r.user();
            JsonObject sku = st.skus.get(r.i("sku_code", -1));
            int num = r.i("commodity_num", 0);
            JsonObject address = st.address(u, r.i("addressId", -1));
            if (sku == null || Json.num(sku, "commodityId") != r.i("commodity_id", -1)) {
                return fail("请选择商品规格");
            }
            if (num < 1) {
                return fail("请选择购买数量");
            }
            if (Json.num(sku, "stock") < num) {
                return fail("库存不足");
            }
            if (address == null) {
                return fail("请选择收货地址");
            }
            JsonObject o = orderBase(u, sku, num, address);
            o.addProperty("orderStatus", "waitPay");
            o.addProperty("invoiceMessage", invoiceMessage(u, r));
            o.addProperty("isInvoice", Json.str(o, "invoiceMessage").isEmpty() ? 0 : 1);
            lock(sku, num);
            st.mallOrders.add(o);
            st.orderMessage(u, 3, Json.str(o, "sequenceNbr"), "订单待付款",
                    Json.str(o.getAsJsonObject("commodity"), "title") + " 已下单，请在30分钟内完成支付");
            return ok(o);
        });
        srv.route(V1 + "product/selectProductListByStatus", true, r -> {
            String want = r.s("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mallOrders(r.user())) {
                if (want.isEmpty() || want.equals("all") || status(st, o).equals(want)) {
                    out.add(o);
                }
            }
            return ok(out);
        });
        srv.route(V1 + "product/getOrder", true, r -> {
            JsonObject o = mallOrder(r.user(), r.has("sequence_nbr") ? r.s("sequence_nbr") : r.s("sequenceNbr"));
            return o == null ? fail("订单不存在") : ok(o);
        });
        srv.route(V1 + "product/confirm/receive", true, r -> {
            JsonObject o = mallOrder(r.user(), r.s("sequenceNbr"));
            if (o == null || !status(st, o).equals("waitReceive")) {
                return fail("当前订单不能确认收货");
            }
            o.addProperty("orderStatus", "waitEvaluate");
            o.addProperty("receivingTime", Store.now());
            sold(st.skus.get(Json.num(o, "skuCode")), Json.num(o, "commodityNum"));
            return ok(o);
        });
        srv.route(V1 + "comment/add/comment", true, r -> {
            JsonObject o = mallOrder(r.user(), r.s("sequence_nbr"));
            if (o == null || !status(st, o).equals("waitEvaluate")) {
                return fail("当前订单不能评价", false);
            }
            if (!r.has("comment")) {
                return fail("请填写评价内容", false);
            }
            Store.User u = r.user();
            comments(Json.num(o, "commodityId")).add(0, Json.o("userName", u.nickname, "avatar", u.avatar,
                    "createTime", Store.now(), "params", Json.str(o, "params"), "comment", r.s("comment"),
                    "score", Math.max(1, Math.min(5, r.i("score", 5))), "images", r.arr("images").toString()));
            o.addProperty("orderStatus", "finished");
            o.addProperty("isComment", 1);
            return ok(true);
        });
        srv.route(V1 + "order/pay/getOrderInfo", true, r -> {
            JsonObject o = mallOrder(r.user(), r.s("goodsOrderId"));
            if (o == null) {
                o = creditOrder(r.user(), r.s("goodsOrderId"));
            }
            int channel = r.i("detailsId", 0);
            if (o == null || !Json.str(o, "orderStatus").equals("waitPay") || !status(st, o).equals("waitPay")) {
                return fail("订单不是待支付状态");
            }
            if (channel < 1 || channel > 3) {
                return fail("请选择支付方式");
            }
            JsonObject pay = Json.o("hgbOrderId", st.seq(), "goodsOrderId", Json.str(o, "sequenceNbr"),
                    "amount", Json.dbl(o, "payAmount"), "channel", channel, "payStatus", 1, "createTime", Store.now());
            st.payRecords.add(pay);
            String id = Json.str(pay, "hgbOrderId");
            JsonObject info;
            if (channel == 1) {
                info = Json.o("orderInfo", "out_trade_no=" + id + "&total_amount=" + Json.money(Json.dbl(pay, "amount"))
                        + "&subject=" + Json.str(o.getAsJsonObject("commodity"), "title"));
            } else if (channel == 2) {
                // No merchant account stands behind this server, so the app id and signature are empty.
                info = Json.o("appid", "", "partnerid", "", "prepayid", id,
                        "noncestr", Long.toHexString(st.random.nextLong()), "timestamp", System.currentTimeMillis() / 1000,
                        "sign", "");
            } else {
                info = Json.o("gateway_url", st.url("pay/ll?hgbOrderId=" + id));
            }
            return ok(Json.o("hgbOrderId", id, "orderInfo", info));
        });
        // The server is never told of a payment, so a payment stays unpaid (payStatus 2 = paid).
        srv.route(V1 + "order/pay/getPayOrderResult", true, r -> {
            JsonObject pay = payRecord(st, r.s("hgbOrderId"));
            return pay == null ? fail("支付单不存在", Json.o("payStatus", 0))
                    : ok(Json.o("payStatus", Json.num(pay, "payStatus")));
        });
        srv.route(V1 + "transportDetail/loadTransportDetail", true, r -> {
            String id = r.s("transportId");
            List<JsonObject> events = new ArrayList<>();
            for (List<JsonObject> list : Arrays.asList(st.mallOrders, st.creditOrders, st.recycleOrders)) {
                for (JsonObject o : list) {
                    if (!id.isEmpty() && Json.str(o, "transportId").equals(id) && Json.str(o, "userNo").equals(r.user().userNo)) {
                        String t = Json.str(o, "deliverTime");
                        events.add(Json.o("time", t, "ftime", t, "context", "已填写快递单号，等待快递公司揽收"));
                    }
                }
            }
            for (JsonObject o : st.recycleOrders) {
                // A device the recycling centre sends back travels under the order's return number.
                if (!id.isEmpty() && Json.str(o, "rejectTransportId").equals(id) && Json.str(o, "userNo").equals(r.user().userNo)) {
                    String t = Json.str(o, "updateStatusTime");
                    events.add(Json.o("time", t, "ftime", t, "context", "回收中心已寄回设备，等待快递公司揽收"));
                }
            }
            if (events.isEmpty()) {
                return fail("暂无物流信息");
            }
            return ok(Json.o("transportId", id, "comName", RecycleApi.courier(st, id), "state", 0,
                    "transportDetailList", events));
        });
        srv.route(V1 + "order/getOrderMessage", true, r -> {
            int num = 0;
            int type = 0;
            for (JsonObject o : st.creditOrders) {
                if (Json.str(o, "userNo").equals(r.user().userNo) && needsUser(Json.str(o, "orderStatus"))) {
                    num++;
                    type = type == 0 ? 1 : type;
                }
            }
            for (JsonObject o : st.recycleOrders) {
                if (Json.str(o, "userNo").equals(r.user().userNo) && needsUser(Json.str(o, "orderStatus"))) {
                    num++;
                    type = type == 0 ? 2 : type;
                }
            }
            return ok(Json.o("num", num, "orderType", type));
        });

        // ---- after-sale ----
        srv.route(V1 + "after_state/getAllFinishedOrder", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mallOrders(r.user())) {
                int left = afterNumLeft(o);
                if (Arrays.asList("waitEvaluate", "finished").contains(status(st, o)) && left > 0) {
                    JsonObject item = afterSaleBase(o);
                    item.addProperty("afterNum", left);
                    out.add(item);
                }
            }
            return ok(out);
        });
        srv.route(V1 + "after_state/addAfterState", true, r -> {
            JsonObject o = mallOrder(r.user(), r.s("sequenceNbr"));
            int num = r.i("num", 0);
            int type = r.i("afterType", 0);
            if (o == null || !Arrays.asList("waitEvaluate", "finished").contains(status(st, o))) {
                return fail("该订单不能申请售后");
            }
            if (num < 1 || num > afterNumLeft(o)) {
                return fail("申请数量有误");
            }
            if (type != 1 && type != 2) {
                return fail("请选择售后类型");
            }
            if (!r.has("reason")) {
                return fail("请选择申请原因");
            }
            JsonObject a = afterSaleBase(o);
            a.addProperty("afterStateId", st.nextId++);
            a.addProperty("afterStateOrderNo", st.seq());
            a.addProperty("afterType", type);
            a.addProperty("num", num);
            a.addProperty("afterNum", num);
            a.addProperty("reason", r.s("reason"));
            a.addProperty("msg", r.s("msg"));
            a.addProperty("images", r.s("images"));
            afterStatus(a, 1, "审核中");
            st.afterSales.add(a);
            return ok("申请成功");
        });
        srv.route(V1 + "after_state/getAfterStateByNoFinished", true, r -> ok(afterSales(r.user(), true)));
        srv.route(V1 + "after_state/getAllAfterStateList", true, r -> ok(afterSales(r.user(), false)));
        srv.route(V1 + "after_state/cancelAfterState", true, r -> {
            JsonObject a = afterSale(r.user(), r.i("afterStateId", -1));
            if (a == null || Json.num(a, "afterStateStatus") != 1) {
                return fail("当前售后申请不能取消", false);
            }
            afterStatus(a, 3, "已取消");
            return ok(true);
        });
        srv.route(V1 + "after_state/entrySign", true, r -> {
            JsonObject a = afterSale(r.user(), r.i("afterStateId", -1));
            if (a == null || Json.num(a, "afterStateStatus") != 8) {
                return fail("没有待签收的售后商品", false);
            }
            afterStatus(a, 9, "已完成");
            return ok(true);
        });

        // ---- invoices ----
        srv.route(V1 + "order/getOrderByExtortInvoice", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mallOrders(r.user())) {
                if (Arrays.asList("waitEvaluate", "finished").contains(status(st, o)) && Json.num(o, "isInvoice") == 0) {
                    JsonObject i = o.deepCopy();
                    i.addProperty("name", Json.str(o.getAsJsonObject("commodity"), "title"));
                    i.addProperty("payTime", millis(Json.str(o, "payTime")));
                    i.addProperty("deliverTime", millis(Json.str(o, "deliverTime")));
                    i.addProperty("ontime", millis(Json.str(o, "createOrderTime")));
                    i.addProperty("allAmount", Json.dbl(o, "payAmount"));
                    out.add(i);
                }
            }
            return ok(out);
        });
        srv.route(V1 + "invoice/addExtortInvoice", true, r -> {
            JsonObject o = mallOrder(r.user(), r.s("sequenceNbr"));
            JsonObject head = null;
            for (JsonObject h : r.user().invoiceHeads) {
                if (Json.num(h, "invoiceId") == r.i("invoiceId", -1)) {
                    head = h;
                }
            }
            if (o == null || Json.num(o, "isInvoice") != 0) {
                return fail("该订单不能开票", false);
            }
            if (head == null) {
                return fail("请选择发票抬头", false);
            }
            o.addProperty("isInvoice", 1);
            o.addProperty("invoiceMessage", Json.o("head", head, "invoiceType", r.s("invoiceType"),
                    "address", r.s("address"), "email", r.s("email"), "applyTime", Store.now()).toString());
            return ok(true);
        });

        // ---- credit purchase ----
        srv.route(V1 + "credit_product/submit/credit", true, r -> {
            Store.User u = r.user();
            JsonObject sku = st.skus.get(r.i("sku_code", -1));
            JsonObject address = st.address(u, r.i("addressId", -1));
            if (sku == null || Json.num(sku, "commodityId") != r.i("commodity_id", -1)) {
                return fail("请选择商品规格");
            }
            if (Json.num(sku, "stock") < 1) {
                return fail("库存不足");
            }
            if (address == null) {
                return fail("请选择收货地址");
            }
            if (!r.has("contract_url")) {
                return fail("请先签署信用购电子协议");
            }
            for (JsonObject o : st.creditOrders) {
                if (Json.str(o, "userNo").equals(u.userNo) && !CREDIT_ENDED.contains(Json.str(o, "orderStatus"))) {
                    return fail("您有进行中的信用购订单，请先处理");
                }
            }
            JsonObject o = orderBase(u, sku, 1, address);
            o.addProperty("contractUrl", r.s("contract_url"));
            o.addProperty("payAmount", Json.money(Json.dbl(o, "payAmount")).toString());
            o.addProperty("allAmount", Json.str(o, "payAmount"));
            o.addProperty("defaultAmount", "0");
            o.addProperty("litigationAmount", "0");
            o.addProperty("source", "app");
            o.add("statusNameList", new JsonArray());
            u.lastSignUrl = r.s("contract_url");
            lock(sku, 1);
            st.creditOrders.add(o);
            creditStatus(u, o, "waitApprove");
            return ok(o);
        });
        srv.route(V1 + "credit_product/getOrder", true, r -> {
            JsonObject latest = null;
            for (JsonObject o : st.creditOrders) {
                if (Json.str(o, "userNo").equals(r.user().userNo)) {
                    latest = o;
                }
            }
            return ok(latest);
        });
        srv.route(V1 + "credit_product/getOrderBySequenceNbr", true, r -> {
            JsonObject o = creditOrder(r.user(), r.s("sequenceNbr"));
            return o == null ? fail("订单不存在") : ok(o);
        });
        srv.route(V1 + "credit_product/cancelOrder", true, r -> {
            JsonObject o = creditOrder(r.user(), r.s("sequenceNbr"));
            if (o == null || !CREDIT_CANCELLABLE.contains(Json.str(o, "orderStatus"))) {
                return fail("当前订单状态不能取消", false);
            }
            unlock(st.skus.get(Json.num(o, "skuCode")), 1);
            creditStatus(r.user(), o, "canceled");
            return ok(true);
        });
        srv.route(V1 + "credit_product/confirm/receive", true, r -> {
            JsonObject o = creditOrder(r.user(), r.s("sequenceNbr"));
            if (o == null || !Json.str(o, "orderStatus").equals("waitReceive")) {
                return fail("当前订单不能确认收货");
            }
            sold(st.skus.get(Json.num(o, "skuCode")), 1);
            o.addProperty("receivingTime", Store.now());
            creditStatus(r.user(), o, "finished");
            return ok(true);
        });
        srv.route(V1 + "credit_product/getContract", true, r -> {
            JsonObject sku = st.skus.get(r.i("sku_code", -1));
            JsonObject address = st.address(r.user(), r.i("addressId", -1));
            if (sku == null || address == null) {
                return fail("请选择商品规格和收货地址");
            }
            return ok(mallContract(r.user(), "提交订单后生成", sku, address));
        });
        srv.route(V1 + "credit_product/getContractBySequenceNbr", true, r -> {
            JsonObject o = creditOrder(r.user(), r.s("sequenceNbr"));
            return o == null ? fail("订单不存在") : ok(mallContract(r.user(), Json.str(o, "sequenceNbr"),
                    st.skus.get(Json.num(o, "skuCode")), o.getAsJsonObject("userAddress")));
        });
        srv.route(V1 + "credit_product/getContractRule", false, r ->
                ok(st.text("mallRule", Store.vars("skuCode", r.s("skuCode")))));
        srv.route(V1 + "credit_product/reSign", true, r -> {
            JsonObject o = creditOrder(r.user(), r.s("sequenceNbr"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!r.has("contractUrl")) {
                return fail("请先签名");
            }
            o.addProperty("contractUrl", r.s("contractUrl"));
            r.user().lastSignUrl = r.s("contractUrl");
            creditBackToReview(r.user(), o, "reSign");
            return ok("签署成功");
        });
        srv.route(V1 + "credit_product/uploadWXBill", true, r -> {
            JsonObject o = creditOrder(r.user(), r.s("sequenceNbr"));
            if (o == null || !r.has("code")) {
                return fail(o == null ? "订单不存在" : "请输入微信账单解压码");
            }
            o.addProperty("wxBillCode", r.s("code"));
            creditBackToReview(r.user(), o, "uploadWXBill");
            return ok("提交成功");
        });
        srv.route(V1 + "order/uploadZfbCreditDetail", true, r -> creditDetail(r, "uploadZfbCreditDetail"));
        srv.route(V1 + "order/uploadWXCreditDetail", true, r -> creditDetail(r, "uploadWXCreditDetail"));

        // ---- shared by both order kinds ----
        srv.route(V1 + "order/submitMultiOrder", true, r -> correction(r, "multiStatusAuditFailed"));
        srv.route(V1 + "order/submitSingleOrder", true, r -> correction(r, null));
        srv.route(V1 + "order/getContractSignUrl", true, r -> {
            JsonObject o = anyOrder(r.user(), r.s("sequenceNbr"));
            return o == null ? fail("订单不存在") : ok(Json.str(o, "contractUrl"));
        });
        // Zhima credit pre-authorisation is an outside service this stand-in does not have.
        srv.route(V1 + "user/authtication/zhimacredit/preauth/freeze", true, r -> fail("芝麻信用授权暂不可用"));
        srv.route(V1 + "order/zhimacredit/pass", true, r -> {
            int moved = 0;
            for (List<JsonObject> list : Arrays.asList(st.creditOrders, st.recycleOrders)) {
                for (JsonObject o : list) {
                    if (Json.str(o, "userNo").equals(r.user().userNo) && Json.str(o, "orderStatus").equals("waitEmpower")) {
                        toReview(r.user(), o, list == st.creditOrders);
                        moved++;
                    }
                }
            }
            return ok(moved);
        });
        srv.route(V1 + "order/updateOrderEmpowerStatus", true, r -> {
            JsonObject o = anyOrder(r.user(), r.s("sequenceNbr"));
            if (o == null) {
                return fail("订单不存在");
            }
            o.addProperty("empowerStatus", 1);
            if (Json.str(o, "orderStatus").equals("waitEmpower")) {
                toReview(r.user(), o, st.creditOrders.contains(o));
            }
            return ok(true);
        });
    }

    // ---- goods helpers ----

    private boolean matches(JsonObject g, List<String> words) {
        Map<String, Boolean> groups = new HashMap<>();
        for (String w : words) {
            String group = group(w);
            boolean hit;
            if (group.equals("cat")) {
                hit = Json.str(st.cat.getAsJsonObject("categories"), String.valueOf(Json.num(g, "type"))).equals(w);
            } else if (group.equals("brand")) {
                hit = Json.str(g, "brand").equals(w);
            } else if (group.startsWith("param:")) {
                hit = paramValues(g).contains(w);
            } else {
                String all = (Json.str(g, "title") + " " + Json.str(g, "subtitle") + " " + Json.str(g, "brand")).toLowerCase();
                hit = all.contains(w.toLowerCase());
            }
            groups.put(group, (groups.containsKey(group) && groups.get(group)) || hit);
        }
        return !groups.containsValue(false);
    }

    /** Keywords of one filter group (category, brand, one parameter) are alternatives. */
    private String group(String w) {
        for (Map.Entry<String, JsonElement> c : st.cat.getAsJsonObject("categories").entrySet()) {
            if (c.getValue().getAsString().equals(w)) {
                return "cat";
            }
        }
        for (JsonObject g : st.goods.values()) {
            if (Json.str(g, "brand").equals(w)) {
                return "brand";
            }
            for (JsonElement p : g.getAsJsonArray("params")) {
                for (JsonElement v : p.getAsJsonObject().getAsJsonArray("value")) {
                    if (v.getAsString().equals(w)) {
                        return "param:" + Json.str(p.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return "text:" + w;
    }

    private static List<String> paramValues(JsonObject g) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : g.getAsJsonArray("params")) {
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("value")) {
                out.add(v.getAsString());
            }
        }
        return out;
    }

    /** 1 overall, 2 sales, 3 price rising, 4 price falling, 5 comments. */
    private void sort(List<JsonObject> list, int orderType) {
        Comparator<JsonObject> bySales = (a, b) -> Integer.compare(Json.num(b, "sales"), Json.num(a, "sales"));
        Comparator<JsonObject> byPrice = (a, b) -> Double.compare(minPrice(a), minPrice(b));
        Comparator<JsonObject> byComments = (a, b) -> Integer.compare(comments(Json.num(b, "id")).size(),
                comments(Json.num(a, "id")).size());
        switch (orderType) {
            case 3:
                Collections.sort(list, byPrice);
                break;
            case 4:
                Collections.sort(list, byPrice.reversed());
                break;
            case 5:
                Collections.sort(list, byComments.thenComparing(bySales));
                break;
            default:
                Collections.sort(list, bySales);
        }
    }

    private static double minPrice(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement s : g.getAsJsonArray("skus")) {
            min = Math.min(min, Json.dbl(s.getAsJsonObject(), "price"));
        }
        return min;
    }

    private List<JsonObject> goodsList(List<JsonObject> goods, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            out.add(goodsBean(g, u));
        }
        return out;
    }

    private JsonObject goodsBean(JsonObject g, Store.User u) {
        int id = Json.num(g, "id");
        double min = minPrice(g);
        double max = 0;
        for (JsonElement s : g.getAsJsonArray("skus")) {
            max = Math.max(max, Json.dbl(s.getAsJsonObject(), "price"));
        }
        JsonArray params = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("params")) {
            List<JsonObject> values = new ArrayList<>();
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("value")) {
                values.add(Json.o("size", v.getAsString()));
            }
            params.add(Json.o("name", Json.str(p.getAsJsonObject(), "name"), "value", values));
        }
        String interval = min == max ? Json.money(min).toString() : Json.money(min) + "-" + Json.money(max);
        return Json.o("commodityId", id, "title", Json.str(g, "title"), "name", Json.str(g, "title"),
                "subtitle", Json.str(g, "subtitle"), "brandName", Json.str(g, "brand"), "typeId", Json.num(g, "type"),
                "images", images(g).toString(), "salesPrice", min, "priceInterval", interval,
                "params", params.toString(), "isNew", Json.num(g, "isNew"), "isSpecial", Json.num(g, "isSpecial"),
                "collect", u != null && u.collects.contains(id) ? 1 : 0, "commentNum", comments(id).size(),
                "sales", Json.num(g, "sales"));
    }

    private JsonArray images(JsonObject g) {
        JsonArray a = new JsonArray();
        a.add(st.img("goods-" + Json.num(g, "id") + "-1"));
        a.add(st.img("goods-" + Json.num(g, "id") + "-2"));
        return a;
    }

    private JsonObject kucun(JsonObject sku) {
        return Json.o("skuCode", Json.num(sku, "code"), "params", sku.get("p").toString(),
                "salesPrice", Json.dbl(sku, "price"), "retailPrice", Json.dbl(sku, "retail"),
                "stock", Json.num(sku, "stock"), "lockStock", Json.num(sku, "locked"),
                "commodityId", Json.num(sku, "commodityId"), "image", st.img("goods-" + Json.num(sku, "commodityId") + "-1"),
                "volume", 0, "status", 1);
    }

    private List<JsonObject> comments(int commodityId) {
        List<JsonObject> list = st.comments.get(commodityId);
        if (list == null) {
            list = new ArrayList<>();
            st.comments.put(commodityId, list);
        }
        return list;
    }

    private static void lock(JsonObject sku, int num) {
        sku.addProperty("stock", Json.num(sku, "stock") - num);
        sku.addProperty("locked", Json.num(sku, "locked") + num);
    }

    private static void unlock(JsonObject sku, int num) {
        sku.addProperty("stock", Json.num(sku, "stock") + num);
        sku.addProperty("locked", Math.max(0, Json.num(sku, "locked") - num));
    }

    private void sold(JsonObject sku, int num) {
        sku.addProperty("locked", Math.max(0, Json.num(sku, "locked") - num));
        JsonObject g = st.goods.get(Json.num(sku, "commodityId"));
        g.addProperty("sales", Json.num(g, "sales") + num);
    }

    // ---- order helpers ----

    private JsonObject orderBase(Store.User u, JsonObject sku, int num, JsonObject address) {
        JsonObject g = st.goods.get(Json.num(sku, "commodityId"));
        String seq = st.seq();
        double price = Json.dbl(sku, "price");
        return Json.o("id", st.nextId++, "sequenceNbr", seq, "orderNo", seq, "userNo", u.userNo,
                "commodityId", Json.num(g, "id"), "commodityName", Json.str(g, "title"), "skuCode", Json.num(sku, "code"),
                "salesPrice", price, "commodityNum", num, "orderAmount", price * num, "payAmount", price * num,
                "ticketAmount", 0, "activityAmount", 0, "postage", 0, "addressId", Json.num(address, "id"),
                "createOrderTime", Store.now(), "created", System.currentTimeMillis(), "payTime", null,
                "deliverTime", null, "receivingTime", null, "isComment", 0, "isConfirm", 0, "isCanResult", 0,
                "canResult", false, "afterNum", 0, "level", 0, "isInvoice", 0, "invoiceMessage", "",
                "params", sku.get("p").toString(), "transportId", null,
                "commodity", Json.o("commodityId", Json.num(g, "id"), "name", Json.str(g, "title"),
                        "title", Json.str(g, "title"), "images", images(g).toString()),
                "stock", kucun(sku), "userAddress", address.deepCopy(), "mobile", u.mobile, "username", u.nickname);
    }

    private String invoiceMessage(Store.User u, StubServer.Req r) {
        for (JsonObject h : u.invoiceHeads) {
            if (Json.num(h, "invoiceId") == r.i("invoiceId", -1)) {
                return Json.o("head", h, "invoice_content_type", r.s("invoice_content_type"),
                        "invoice_head_type", r.s("invoice_head_type"), "email", r.s("email")).toString();
            }
        }
        return "";
    }

    /** The current status of a mall order; an unpaid one past its pay window is cancelled here. */
    static String status(Store st, JsonObject o) {
        String s = Json.str(o, "orderStatus");
        if (s.equals("waitPay") && System.currentTimeMillis() - (long) Json.dbl(o, "created") > PAY_WINDOW) {
            unlock(st.skus.get(Json.num(o, "skuCode")), Json.num(o, "commodityNum"));
            o.addProperty("orderStatus", "canceled");
            o.addProperty("cancelResult", "超时未支付，订单已自动取消");
            s = "canceled";
        }
        return s;
    }

    private List<JsonObject> mallOrders(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = st.mallOrders.size() - 1; i >= 0; i--) {
            JsonObject o = st.mallOrders.get(i);
            if (Json.str(o, "userNo").equals(u.userNo)) {
                status(st, o);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject mallOrder(Store.User u, String seq) {
        for (JsonObject o : mallOrders(u)) {
            if (Json.str(o, "sequenceNbr").equals(seq)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject creditOrder(Store.User u, String seq) {
        for (JsonObject o : st.creditOrders) {
            if (Json.str(o, "userNo").equals(u.userNo) && Json.str(o, "sequenceNbr").equals(seq)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject anyOrder(Store.User u, String seq) {
        JsonObject o = creditOrder(u, seq);
        if (o != null) {
            return o;
        }
        for (JsonObject r : st.recycleOrders) {
            if (Json.str(r, "userNo").equals(u.userNo) && Json.str(r, "sequenceNbr").equals(seq)) {
                return r;
            }
        }
        return null;
    }

    static JsonObject payRecord(Store st, String id) {
        for (JsonObject p : st.payRecords) {
            if (Json.str(p, "hgbOrderId").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Statuses in which an order waits for something from the user. */
    private static boolean needsUser(String s) {
        return Arrays.asList("waitPay", "waitReceive", "waitDelivery", "waitRecyclingDeliver", "waitEmpower",
                "reSign", "uploadWXBill", "reUploadPictures", "updateReceiptDetail", "uploadWXCreditDetail",
                "uploadZfbCreditDetail", "multiStatusAuditFailed", "offerNewAmount", "normalOfferNewAmount",
                "unApprove", "overtime").contains(s);
    }

    private static long millis(String time) {
        try {
            return time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private void creditStatus(Store.User u, JsonObject o, String status) {
        String[] t = CREDIT_TEXTS.containsKey(status) ? CREDIT_TEXTS.get(status) : new String[]{status, ""};
        o.addProperty("orderStatus", status);
        o.addProperty("statusTitle", t[0]);
        o.addProperty("statusContent", t[1]);
        o.addProperty("statusMsg", t[1]);
        st.orderMessage(u, 1, Json.str(o, "sequenceNbr"), "信用购订单" + t[0],
                Json.str(o.getAsJsonObject("commodity"), "title") + "：" + t[1]);
    }

    private void creditBackToReview(Store.User u, JsonObject o, String from) {
        if (Json.str(o, "orderStatus").equals(from)) {
            creditStatus(u, o, "waitApprove");
        }
    }

    /** A recycling or credit order leaves a waiting step for review. */
    private void toReview(Store.User u, JsonObject o, boolean credit) {
        if (credit) {
            creditStatus(u, o, "waitApprove");
        } else {
            RecycleApi.setStatus(st, u, o, "waitApprove");
        }
    }

    private JsonObject correction(StubServer.Req r, String only) {
        JsonObject o = anyOrder(r.user(), r.s("sequenceNbr"));
        String status = o == null ? "" : Json.str(o, "orderStatus");
        if (o == null || (only != null ? !status.equals(only) : !CORRECTIONS.contains(status))) {
            return fail("当前订单无需提交", false);
        }
        toReview(r.user(), o, st.creditOrders.contains(o));
        return ok(true);
    }

    private JsonObject creditDetail(StubServer.Req r, String status) {
        JsonObject o = anyOrder(r.user(), r.s("sequenceNbr"));
        if (o == null || !Json.str(o, "orderStatus").equals(status)) {
            return fail("当前订单无需上传授信信息", false);
        }
        toReview(r.user(), o, st.creditOrders.contains(o));
        return ok(true);
    }

    private String mallContract(Store.User u, String seq, JsonObject sku, JsonObject address) {
        JsonObject g = st.goods.get(Json.num(sku, "commodityId"));
        List<String> params = new ArrayList<>();
        for (JsonElement p : sku.getAsJsonArray("p")) {
            params.add(p.getAsString());
        }
        return st.text("mallContract", Store.vars("sequenceNbr", seq, "mobile", u.mobile, "title", Json.str(g, "title"),
                "params", String.join(" ", params), "price", Json.money(Json.dbl(sku, "price")).toString(),
                "address", Json.str(address, "address") + Json.str(address, "addressDetail"),
                "date", Store.now().substring(0, 10)));
    }

    // ---- after-sale helpers ----

    private JsonObject afterSaleBase(JsonObject o) {
        JsonObject g = st.goods.get(Json.num(o, "commodityId"));
        JsonObject sku = st.skus.get(Json.num(o, "skuCode"));
        return Json.o("sequenceNbr", Json.str(o, "sequenceNbr"), "userNo", Json.str(o, "userNo"),
                "commodityId", Json.num(o, "commodityId"), "skuCode", Json.num(o, "skuCode"),
                "num", Json.num(o, "commodityNum"), "createTime", Json.str(o, "createOrderTime"),
                "commodity", Json.o("commodityId", Json.num(g, "id"), "title", Json.str(g, "title"),
                        "name", Json.str(g, "title"), "commodityName", Json.str(g, "title"),
                        "images", images(g).toString(), "params", Json.str(o, "params"),
                        "salesPrice", (int) Json.dbl(sku, "price"), "retailPrice", (int) Json.dbl(sku, "retail")),
                "stock", kucun(sku));
    }

    private int afterNumLeft(JsonObject o) {
        int used = 0;
        for (JsonObject a : st.afterSales) {
            if (Json.str(a, "sequenceNbr").equals(Json.str(o, "sequenceNbr")) && Json.num(a, "afterStateStatus") != 3) {
                used += Json.num(a, "num");
            }
        }
        return Json.num(o, "commodityNum") - used;
    }

    /** Open = not cancelled (3) and not closed (5, 7, 9). */
    static boolean afterSaleOpen(JsonObject a) {
        return !Arrays.asList(3, 5, 7, 9).contains(Json.num(a, "afterStateStatus"));
    }

    private static void afterStatus(JsonObject a, int status, String msg) {
        a.addProperty("afterStateStatus", status);
        a.addProperty("statusMsg", msg);
        a.addProperty("statusDetail", "");
    }

    private List<JsonObject> afterSales(Store.User u, boolean openOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = st.afterSales.size() - 1; i >= 0; i--) {
            JsonObject a = st.afterSales.get(i);
            if (Json.str(a, "userNo").equals(u.userNo) && (!openOnly || afterSaleOpen(a))) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject afterSale(Store.User u, int id) {
        for (JsonObject a : st.afterSales) {
            if (Json.str(a, "userNo").equals(u.userNo) && Json.num(a, "afterStateId") == id) {
                return a;
            }
        }
        return null;
    }
}
