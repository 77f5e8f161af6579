/*
 * Start screen whose layout holds a network button. Tapping it builds a request payload with a
 * mobile number and the SMS type REG, and wraps the payload's JSON text in a PostJsonBody.
 */
package com.sydedex.hgb.ui.start;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.base.core.base.BaseActivity;
import com.google.gson.Gson;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.PostJsonBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件启动页
 **/

public class SplashActivity extends BaseActivity {

    @BindView(R.id.btn_network)
    Button mBtnNetwork;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }




    @Override
    protected void init(Bundle savedInstanceState) {
        // The same two fields are built as a Gson map string, a LoginInfo and a JSONObject, and
        // the JSONObject text is the one handed to PostJsonBody.
        findViewById(R.id.btn_network).setOnClickListener(v -> {
            Map<String,String> params=new HashMap<>();
            params.put("mobile","13888888888");
            params.put("smsType","REG");
            String s=new Gson().toJson(params);

            LoginInfo loginInfo=new LoginInfo("13888888888","REG");
            JSONObject jsonObject=new JSONObject();
            // JSONObject.put declares JSONException. If it is thrown, the stack trace is printed
            // and the body is still created from whatever fields were already set.
            try {
                jsonObject.put("mobile","13888888888");
                jsonObject.put("smsType","REG");
            }catch (JSONException e){
                e.printStackTrace();
            }

            PostJsonBody postJsonBody=PostJsonBody.create(jsonObject.toString());
        });
    }


}
