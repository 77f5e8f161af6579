package com.sydedex.hgb.common;

import android.text.TextUtils;

import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON strings the server stores inside order and goods fields.
 */
public class JsonParseUtils {

    /**
     * images is a JSON array of URLs, e.g. ["https://…/a.jpg","https://…/b.jpg"]; the first one is
     * returned. Empty, malformed or empty-array input gives "".
     */
    public String parseFirstUrl(String images) {
        if (TextUtils.isEmpty(images)) {
            return "";
        }
        try {
            JSONArray array = new JSONArray(images);
            if (array.length() > 0) {
                return array.optString(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * options is the JSON array of chosen option ids sent with the evaluation, e.g. [12,40]. Null
     * when there is nothing to read, so callers can tell "no stored options" apart.
     */
    public List<Integer> parseOptions(String options) {
        if (TextUtils.isEmpty(options)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(options);
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getInt(i));
            }
            return ids;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the order's stored answers into rows for the condition list. The message is either a
     * JSON array of {"title":…,"content":…} objects or one JSON object mapping each title to its
     * answer. Anything unreadable gives an empty list.
     */
    public ArrayList<UseContionBean> messageToUseContion(String message) {
        ArrayList<UseContionBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(message)) {
            return list;
        }
        try {
            String text = message.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        list.add(new UseContionBean(item.optString("title"), item.optString("content")));
                    }
                }
            } else {
                JSONObject object = new JSONObject(text);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    list.add(new UseContionBean(key, object.optString(key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * params is the SKU's JSON array of chosen values, e.g. ["黑色","128G"], shown joined by spaces
     * ("黑色 128G"). Text that is not a JSON array is returned as it is; null gives "".
     */
    public static String parseGoodConfigParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        try {
            JSONArray array = new JSONArray(params);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(array.optString(i));
            }
            return builder.toString();
        } catch (JSONException e) {
            return params;
        }
    }
}
