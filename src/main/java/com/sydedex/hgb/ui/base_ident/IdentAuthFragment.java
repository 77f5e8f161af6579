/*
 * Identity-authentication screen. Tapping the camera image sends a user-order authorisation
 * request and logs the reply or the failure. Requests are switched with Transformer.io_main and
 * their subscriptions are added to rxManager. A second request helper fetches banners and logs the
 * first banner's creation time.
 */
package com.sydedex.hgb.ui.base_ident;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.base.core.base.TempleteFragment;
import com.base.core.network.OnNetResultCallBack;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.LogUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.bean.UserOrderAuthBean;
import com.sydedex.hgb.ui.home.bean.BannerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentAuthFragment extends TempleteFragment {

    private ImageView iv_camera;

    @Override
    protected void setViewStub() {
        super.setViewStub();
        tv_title.setText("这是标题");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identauth;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        iv_camera = (ImageView) mViewContent.findViewById(R.id.iv_camera);
        // Each tap starts a new request, so taps in quick succession send several requests.
        iv_camera.setOnClickListener(v -> {
            testNet();
        });
    }
 /**
     * 用户身份认证请求
     */
    private void testNet() {
        // Fixed request body: app id and version strings, and authItem "user_identity" to name the
        // item being authorised.
        Map<String,Object> params = new HashMap<>();
        params.put("appId","hgb-Android");
        params.put("version","1.0.0");
        params.put("authItem","user_identity");
        // Success and failure go to the OnNetResultCallBack. The second subscriber argument only
        // logs "数据转换异常" when the stream errors outside that callback.
        rxManager.add(RetrofitService.getInstance()
                .createShowApi()
                .createUserOrderAuth(params)
                .compose(Transformer.io_main())
                .subscribe(new OnNetResultCallBack<UserOrderAuthBean>() {
                    @Override
                    public void onSuccess(UserOrderAuthBean userOrderAuthBean) {
                        Log.e(TAG, "请求成功 "+userOrderAuthBean);

                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // Calls the base failure handling first, then logs the code and message.
                        super.onFail(code, errorMsg);
                        Log.e(TAG, "失败 code-> "+code+",errorMsg-> "+errorMsg);

                    }
                },throwable -> LogUtil.d("数据转换异常")));
    }

    private void testBanner() {

        Map<String,Object> map = new HashMap<>();
        // The banner type is sent as the integer 2.
        map.put("type",2);

        // On success this reads getData().get(0), so an empty banner list throws
        // IndexOutOfBoundsException inside the success lambda, and a null data list throws
        // NullPointerException.
        rxManager.add(RetrofitService.getInstance().createShowApi().getBanner(map)
                .compose(Transformer.<BaseBean<List<BannerBean>>>io_main())
                .subscribe(
                        entityBean -> {
                            // 数据成功
                           Log.e(TAG, "goodData-> "+entityBean.getData().get(0).getCreateTime());
                        },
                        throwable -> {
                            // 服务器异常处理
                            Log.e(TAG, "errorCode->》》 "+throwable);
                        }));
    }

    @Override
    protected boolean inflateViewStub() {
        return true;
    }
}
