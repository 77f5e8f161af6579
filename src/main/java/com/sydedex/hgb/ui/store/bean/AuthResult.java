/*
 * Copies resultStatus, result and memo from the auth SDK's map, then splits result into name=value
 * pairs to pick out result_code and auth_code, stripping quotes when asked. A null map or an empty
 * result leaves the parsed fields null.
 */
package com.sydedex.hgb.ui.store.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the map returned by the Alipay auth SDK. The "result" entry is a query string such as
 * success=true&auth_code=…&result_code=200&user_id=…; its values may be wrapped in
 * double quotes, which removeBrackets strips.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
        // Stops here when result is null or empty, so resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each pair splits at its first =, so a value that contains = stays whole. Pairs with no =
        // or an empty name (eq 0) are skipped. With removeBrackets true, auth_code="ab=c" gives
        // authCode ab=c.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // If a name is repeated, its last value wins.
            if ("result_code".equals(name)) {
                resultCode = value;
            } else if ("auth_code".equals(name)) {
                authCode = value;
            }
        }
    }

    /**
     * Drops one leading and one trailing double quote, if present.
     */
    private static String removeBrackets(String value) {
        // The two ends are checked separately, so a lone " becomes an empty string, and a value
        // without quotes comes back unchanged.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // authCode has no getter and is exposed only through this text.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
