/*
 * Parses a fixed JSON object of three subject scores with org.json and prints the string under one
 * key. A JSONException from parsing or from the lookup is printed instead.
 */
package com.sydedex.hgb;

import org.json.JSONException;
import org.json.JSONObject;

public class TestJson {
    public static void main(String[] args) {
        String json = "{\"语文\":\"88\",\"数学\":\"78\",\"计算机\":\"99\"}";// 解析json字符串
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data1 = jsonObject.getString("语文");
            System.out.println("data1=" + data1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
