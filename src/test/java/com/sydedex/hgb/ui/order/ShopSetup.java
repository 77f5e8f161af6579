package com.sydedex.hgb.ui.order;

import com.cyrevex.hgb.server.StubServer;
import com.google.gson.JsonObject;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.ui.statement.BackOffice;


import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For the mall tests: what happens before a screen or outside the app. Saving an address and placing an order go
 * through the app's own API calls (their screens have tests of their own); paying and shipping happen outside the
 * app (payment is a service that always answers unpaid here, shipping is done in the back office), so the test
 * does them to the server's order directly.
 */
public final class ShopSetup {
    private ShopSetup() {
    }

    /** Saves an address for the logged-in user; returns its id. */
    public static int address() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "张三");
        map.put("mobile", "13912345678");
        map.put("address", "广东省深圳市南山区");
        map.put("addressDetail", "科技园1号");
        map.put("isDefault", 1);
        return RetrofitService.getInstance().createShowApi().addAddress(map).blockingFirst().getData();
    }

    /** Places a cash order for the logged-in user; returns its number. */
    public static String order(int goodId, int skuCode, int num, int addressId) {
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("commodity_id", goodId);
        map.put("commodity_num", String.valueOf(num));
        map.put("sku_code", skuCode);
        map.put("ticket_id", 0);
        map.put("invoiceId", "");
        return RetrofitService.getInstance().createShowApi().generatePreparOrder(map).blockingFirst().getData()
                .getSequenceNbr();
    }

    /** The order is paid and the back office ships it with a tracking number. */
    public static void ship(StubServer server, String sequenceNbr) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        synchronized (BackOffice.store(server)) {
            JsonObject o = serverOrder(server, sequenceNbr);
            o.addProperty("orderStatus", "waitReceive");
            o.addProperty("payTime", now);
            o.addProperty("deliverTime", now);
            o.addProperty("transportId", "SF1234567890");
        }
    }

    /** The user confirms receipt of a shipped order. */
    public static void receive(String sequenceNbr) {
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", sequenceNbr);
        RetrofitService.getInstance().createShowApi().confirmReceive(map).blockingFirst();
    }

    /** The user asks to return one item of a received order. */
    public static void returnRequest(String sequenceNbr) {
        Map<String, Object> map = new HashMap<>();
        map.put("afterType", 2);
        map.put("msg", "屏幕有划痕");
        map.put("num", "1");
        map.put("reason", "商品损坏");
        map.put("sequenceNbr", sequenceNbr);
        map.put("images", "");
        RetrofitService.getInstance().createShowApi().addAfterState(map).blockingFirst();
    }

    /** The server's record of a mall order (read it under no other lock; the server answers from its own thread). */
    public static JsonObject serverOrder(StubServer server, String sequenceNbr) {
        Object store = BackOffice.store(server);
        synchronized (store) {
            for (JsonObject o : list(store, "mallOrders")) {
                if (o.get("sequenceNbr").getAsString().equals(sequenceNbr)) return o;
            }
        }
        throw new AssertionError("no order " + sequenceNbr);
    }

    /** The payment records the server has opened. */
    public static int payRecords(StubServer server) {
        Object store = BackOffice.store(server);
        synchronized (store) {
            return list(store, "payRecords").size();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> list(Object store, String name) {
        try {
            Field f = store.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (List<JsonObject>) f.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
