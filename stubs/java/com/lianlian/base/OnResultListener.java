// Stand-in for the LianLian pay SDK's OnResultListener (com.lianlian.base, payment service, not rebuilt).
package com.lianlian.base;

import org.json.JSONObject;

public interface OnResultListener {
    void onResult(JSONObject jsonObject);
}
