package com.sydedex.hgb.common.sjb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Parses the identity SDK's JSON replies into BaseModel envelopes.
 */
public class GsonUtils {

    private static volatile GsonUtils instance;

    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Reads json as BaseModel with data of type clazz. Returns null when the text is empty or not
     * valid JSON for that shape.
     */
    public <T> BaseModel<T> fromJson(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(BaseModel.class, clazz).getType();
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
