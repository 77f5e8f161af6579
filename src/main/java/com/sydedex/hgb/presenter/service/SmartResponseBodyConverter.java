/*
 * Converts Retrofit response bodies by checking the top-level "code" before parsing. convert reads
 * the body into a string once; a code of 200 is parsed directly with the type adapter. Otherwise,
 * when "data" is null or missing, the text is first mapped to ErrorMsg by a separate Gson that
 * registers StringConverter for String, written back to JSON, and then parsed. Any other case
 * falls back to adapter.fromJson on the raw text.
 */
package com.sydedex.hgb.presenter.service;

import com.base.core.network.bean.ErrorMsg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class SmartResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public SmartResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept here and reused by every branch below.
        String response = value.string();//先拿到服务器返回的字符串
        /**
         * 先检验返回码是否为200
         */
        if (verifyResponse(response)) {
            JsonReader jsonReader = gson.newJsonReader(new StringReader(response));
            T t = adapter.read(jsonReader);
            return t;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // isNull is true both for a missing "data" key and for an explicit JSON null.
                if(jsonObject.isNull("data")){
                    // 定义一个对象转换工厂，来保证data为空时的结果
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // This Gson is separate from the injected one, so the StringConverter
                    // registration affects only this error path.
                    gsonBuilder.registerTypeAdapter(String.class, new StringConverter());
                    Gson json = gsonBuilder.create();
                    // The round trip through ErrorMsg keeps only the fields ErrorMsg declares
                    // before the adapter reads them.
                    ErrorMsg errorMsg = json.fromJson(response, ErrorMsg.class);
                    String data = json.toJson(errorMsg);
                    JsonReader jsonReader = json.newJsonReader(new StringReader(data));
                    T t = adapter.read(jsonReader);
                    return t;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when the code is not 200 and "data" is present, or when the text could not be
        // read as a JSON object.
        return adapter.fromJson(response);
    }

    /**
     * Gives false on any JSONException, such as invalid JSON or a missing or non-integer "code",
     * as well as for any code other than 200.
     */
    private boolean verifyResponse(String response) {
        boolean flag = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                flag = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

}
