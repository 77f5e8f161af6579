package com.sydedex.hgb.ui.statement;

import com.cyrevex.hgb.server.StubServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * For the tests: what happens outside the app, on the server's own records. The platform's review
 * moves an order to a status that asks the user for something, the outside identity service (not
 * rebuilt here) verifies a user, a new release is published. Read and written under the server's
 * lock, as its endpoints are.
 */
public final class BackOffice {
    private BackOffice() {
    }

    /** Sets fields of the server's recycling order (Strings, numbers, booleans). */
    public static void recyclingOrder(StubServer server, String sequenceNbr, Object... fields) {
        Object store = store(server);
        synchronized (store) {
            set(order(store, "recycleOrders", sequenceNbr), fields);
        }
    }

    /** Sets fields of the server's credit-purchase order. */
    public static void creditOrder(StubServer server, String sequenceNbr, Object... fields) {
        Object store = store(server);
        synchronized (store) {
            set(order(store, "creditOrders", sequenceNbr), fields);
        }
    }

    /** A copy of the server's recycling order. */
    public static JsonObject recyclingOrder(StubServer server, String sequenceNbr) {
        Object store = store(server);
        synchronized (store) {
            return order(store, "recycleOrders", sequenceNbr).deepCopy();
        }
    }

    /** A copy of the server's record of a device, or null. */
    @SuppressWarnings("unchecked")
    public static JsonObject device(StubServer server, String uuid) {
        Object store = store(server);
        synchronized (store) {
            try {
                Field f = store.getClass().getDeclaredField("devices");
                f.setAccessible(true);
                JsonObject d = ((Map<String, JsonObject>) f.get(store)).get(uuid);
                return d == null ? null : d.deepCopy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The user passed the identity check and filled in the basic information and the bank card. */
    public static void verified(StubServer server, String mobile) {
        JsonObject identity = new JsonObject();
        identity.addProperty("idName", "张三");
        identity.addProperty("idNumber", "110101199001011234");
        identity.addProperty("gender", "男");
        identity.addProperty("nation", "汉");
        identity.addProperty("birthday", "1990-01-01");
        JsonObject info = new JsonObject();
        info.addProperty("email", "zhangsan@example.com");
        JsonObject card = new JsonObject();
        card.addProperty("bankCardNo", "6222020000000000008");
        card.addProperty("bankName", "工商银行");
        user(server, mobile, "identity", identity, "baseInfo", info, "bankCard", card);
    }

    /** A copy of one field of the server's record of a user. */
    public static Object user(StubServer server, String mobile, String field) {
        Object store = store(server);
        synchronized (store) {
            try {
                Object u = userByMobile(store, mobile);
                Field f = u.getClass().getDeclaredField(field);
                f.setAccessible(true);
                Object v = f.get(u);
                return v instanceof JsonObject ? ((JsonObject) v).deepCopy() : v;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Sets fields of the server's record of a user (field, value, ...): what only outside services would give
     * (money paid in, a passed identity check).
     */
    public static void user(StubServer server, String mobile, Object... fieldsAndValues) {
        Object store = store(server);
        synchronized (store) {
            try {
                Object u = userByMobile(store, mobile);
                for (int i = 0; i < fieldsAndValues.length; i += 2) {
                    Field f = u.getClass().getDeclaredField((String) fieldsAndValues[i]);
                    f.setAccessible(true);
                    f.set(u, fieldsAndValues[i + 1]);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object userByMobile(Object store, String mobile) throws ReflectiveOperationException {
        Method byMobile = store.getClass().getDeclaredMethod("userByMobile", String.class);
        byMobile.setAccessible(true);
        return byMobile.invoke(store, mobile);
    }

    private static void set(JsonObject o, Object... fields) {
        for (int i = 0; i + 1 < fields.length; i += 2) {
            String key = (String) fields[i];
            Object v = fields[i + 1];
            if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, (String) v);
        }
    }

    @SuppressWarnings("unchecked")
    private static JsonObject order(Object store, String list, String sequenceNbr) {
        try {
            Field f = store.getClass().getDeclaredField(list);
            f.setAccessible(true);
            for (JsonObject o : (List<JsonObject>) f.get(store)) {
                if (o.get("sequenceNbr").getAsString().equals(sequenceNbr)) return o;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no order " + sequenceNbr);
    }

    /** The server publishes a release: its catalogue's app entry (versions below forceBelow must update). */
    public static void release(StubServer server, String appVersion, String forceBelow) {
        Object store = store(server);
        synchronized (store) {
            try {
                Field cat = store.getClass().getDeclaredField("cat");
                cat.setAccessible(true);
                JsonObject app = ((JsonObject) cat.get(store)).getAsJsonObject("app");
                app.addProperty("appVersion", appVersion);
                app.addProperty("forceBelow", forceBelow);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The server's records (its lock, too). */
    public static Object store(StubServer server) {
        try {
            Field f = StubServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
