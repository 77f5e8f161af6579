// Part of the stand-in for the app's backend: the second-hand market (publish, lists, detail,
// collections, on/off shelf).
package com.cyrevex.hgb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.cyrevex.hgb.server.StubServer.fail;
import static com.cyrevex.hgb.server.StubServer.ok;

final class SecondHandApi {
    private static final String V1 = "/api/v1/";
    private static final int ON_SALE = 1;
    private static final int OFF_SHELF = 2;

    private final StubServer srv;
    private final Store st;

    SecondHandApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        // The goods types are the catalogue's categories.
        srv.route(V1 + "second_type/list", false, r -> {
            List<JsonObject> types = new ArrayList<>();
            for (Map.Entry<String, JsonElement> c : st.cat.getAsJsonObject("categories").entrySet()) {
                types.add(Json.o("secondTypeId", Integer.parseInt(c.getKey()), "secondTypeName", c.getValue().getAsString()));
            }
            return ok(types);
        });
        srv.route(V1 + "second_product/add", true, r -> {
            int price = (int) Math.round(r.d("currentPrice", 0));
            if (!r.has("productTitle")) {
                return fail("请填写商品标题");
            }
            if (price <= 0) {
                return fail("请填写售价");
            }
            if (r.arr("imageUrl").size() == 0) {
                return fail("请上传商品图片");
            }
            Store.User u = r.user();
            JsonObject p = Json.o("secondProductId", st.nextId++, "userNo", u.userNo, "productTitle", r.s("productTitle"),
                    "productDecription", r.s("productDecription"), "imageUrl", r.arr("imageUrl").toString(),
                    "currentPrice", price, "previousPrice", (int) Math.round(r.d("previousPrice", 0)),
                    "transportPrice", (int) Math.round(r.d("transportPrice", 0)),
                    "productAddress", r.s("product_address"), "geoLocation", r.s("geo_location"),
                    "typeId", r.i("typeId", 0), "createTime", Store.now(), "viewNumber", 0, "sellNum", 0,
                    "status", ON_SALE);
            st.secondProducts.add(p);
            return ok(Json.o("secondProductId", Json.num(p, "secondProductId")));
        });
        srv.route(V1 + "second_product/pageList", false, r ->
                ok(records(list(null, ON_SALE), r.i("pageIndex", 1), r.i("pageSize", 10), r.user)));
        srv.route(V1 + "second_product/getListByUser", true, r ->
                ok(records(list(owner(r), ON_SALE), r.i("pageIndex", 1), r.i("pageSize", 10), r.user())));
        srv.route(V1 + "second_product/getDownList", true, r ->
                ok(records(list(owner(r), OFF_SHELF), r.i("pageIndex", 1), r.i("pageSize", 10), r.user())));
        srv.route(V1 + "second_product/selectById", false, r -> {
            JsonObject p = find(r.i("secondProductId", -1));
            if (p == null) {
                return fail("商品不存在");
            }
            p.addProperty("viewNumber", Json.num(p, "viewNumber") + 1);
            return ok(bean(p, r.user));
        });
        srv.route(V1 + "second_product/upOrDown", true, r -> {
            JsonObject p = find(r.i("secondProductId", -1));
            int status = r.i("status", 0);
            if (p == null || !Json.str(p, "userNo").equals(r.user().userNo)) {
                return fail("只能管理自己发布的商品", false);
            }
            if (status != ON_SALE && status != OFF_SHELF) {
                return fail("状态有误", false);
            }
            p.addProperty("status", status);
            return ok(true);
        });
        srv.route(V1 + "second_collect/add", true, r -> {
            if (find(r.i("secondProductId", -1)) == null) {
                return fail("商品不存在", false);
            }
            r.user().secondCollects.add(r.i("secondProductId", -1));
            return ok(true);
        });
        srv.route(V1 + "second_collect/cancel", true, r -> ok(r.user().secondCollects.remove(r.i("secondProductId", -1))));
        srv.route(V1 + "second_collect/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.user().secondCollects) {
                JsonObject p = find(id);
                if (p != null) {
                    out.add(bean(p, r.user()));
                }
            }
            return ok(out);
        });
    }

    private String owner(StubServer.Req r) {
        return r.has("userNo") ? r.s("userNo") : r.user().userNo;
    }

    private List<JsonObject> list(String userNo, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = st.secondProducts.size() - 1; i >= 0; i--) {
            JsonObject p = st.secondProducts.get(i);
            if (Json.num(p, "status") == status && (userNo == null || Json.str(p, "userNo").equals(userNo))) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject records(List<JsonObject> all, int page, int size, Store.User viewer) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject p : RecycleApi.page(all, page, size)) {
            records.add(bean(p, viewer));
        }
        return Json.o("records", records, "total", all.size(), "current", page, "size", size);
    }

    private JsonObject bean(JsonObject p, Store.User viewer) {
        JsonObject b = p.deepCopy();
        Store.User seller = st.users.get(Json.str(p, "userNo"));
        b.addProperty("username", seller == null ? "" : seller.nickname);
        b.addProperty("avatar", seller == null ? "" : seller.avatar);
        b.addProperty("collect", viewer != null && viewer.secondCollects.contains(Json.num(p, "secondProductId")) ? 1 : 0);
        return b;
    }

    private JsonObject find(int id) {
        for (JsonObject p : st.secondProducts) {
            if (Json.num(p, "secondProductId") == id) {
                return p;
            }
        }
        return null;
    }
}
