/*
 * Drives identity verification by asking the server which verification step the user has reached,
 * then routing on the answer. authing reports the outcome to a caller-supplied AuthInter.
 * authingSuccess handles the outcome itself with toasts, dialogs and activity launches, and calls
 * AuthSuccessInter only when verification has succeeded. Both can lead to getAuthType, which asks
 * the server for a data platform and then either opens the ID-card upload screen or starts a face
 * check through goYoudunAuth. Each request subscription goes into the inherited rxManager and the
 * latest dialogs stay in fields, so clear must be called when the host screen goes away.
 */
package com.sydedex.hgb.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorritor.api.AuthBuilder;
import com.base.core.base.ContainerActivity;
import com.base.core.network.bean.BaseBean;
import com.google.gson.Gson;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.AuthTypeEvent;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.auth.AuthCenterActivity;
import com.sydedex.hgb.ui.auth.BankCardBindActivity;
import com.sydedex.hgb.ui.auth.BasicInfoActivity;
import com.sydedex.hgb.ui.auth.UploadIDCardActivity;
import com.sydedex.hgb.ui.bean.AuthType;
import com.sydedex.hgb.ui.bean.IdFaceAuthBean;
import com.sydedex.hgb.ui.bean.UserOrderAuthBean;
import com.sydedex.hgb.ui.classify.bean.GuideAuthBean;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import www.actiondialog.widget.ActionDialog;

/**
 * 认证
 */
public class AuthPresenter extends BasePresenter{

    /**
     * Holds the most recently created prompt dialog. Each new prompt replaces it, and the button
     * handlers hide whatever this field refers to at click time.
     */
    private ActionDialog actionDialog;
    /**
     * Dialog shown when the server marks verification as failed. It is kept apart from
     * actionDialog so clear can dismiss both.
     */
    private ActionDialog IdErrorDialog;
    /**
     * When null or empty, confirming the failure dialog also finishes the host Activity; any
     * non-empty value keeps the host open. Only the one-argument constructor sets it.
     */
    private String unFinish;

    /**
     * Leaves unFinish null, so confirming the failure dialog finishes the host Activity.
     */
    public AuthPresenter() {
    }

    /**
     * Any non-empty string keeps the host screen open after the failure dialog is confirmed. An
     * empty string behaves like the default constructor.
     */
    public AuthPresenter(String unFinishNot) {
        this.unFinish = unFinishNot;
    }


    /**
     * Prompts the user to begin basic identity verification. The context must be an Activity,
     * because both buttons cast it and finish it. Cancel only closes the screen; confirm also
     * requests the verification type before finishing.
     */
    public void firstLogin(Context context) {

        actionDialog = new ActionDialog(context);
        actionDialog.setTitle("前去认证").setMessage("先进行基础身份认证后在继续")
                .setNegativeButton(context.getResources().getString(R.string.cancel),
                        view -> {
                            actionDialog.hide();
                            ((Activity) context).finish();
                        })
                .setPositiveButton(context.getResources().getString(R.string.confirm),
                        view -> {
                            actionDialog.hide();
                            // The event is sticky, so subscribers that register after this
                            // Activity finishes still receive it.
                            EventBus.getDefault().postSticky(new EventJumpClassify(1));
                            // The type request starts before finish; its result later launches the
                            // next screen from this same context.
                            getAuthType(context);
                            ((Activity) context).finish();

                        });

        actionDialog.show();
    }


    /**
     * 是否已经认证
     *
     * @param inter 接口
     */
    public void authing(AuthInter inter) {
        // guideAuth is sent with an empty parameter map. Every branch below calls exactly one
        // outcome method on inter and then onComplete, so callers can treat onComplete as the
        // single end signal, including after a request error.
        Map<String, Object> param = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .guideAuth(param)
                .compose(Transformer.io_main())
                .subscribe(s -> {
                    // Checks run in a fixed order: a failed status wins over everything, then
                    // success, then under review, and only then does the pending authStep decide.
                    GuideAuthBean guideAuthBean = s.getData();
                    boolean isSuccess = guideAuthBean.isAuthSuccess(); //认证是否成功
                    boolean isChecking = guideAuthBean.isAuthChecking(); //认证是否审核中
                    boolean fail = guideAuthBean.isFail();
                    // A failed status is reported through notAnyAuth, the same outcome as a user
                    // with no verification. failDesc is not passed on to the caller.
                    if (fail) {
                        String failDesc =
                            guideAuthBean.getFailDesc();
                        if (!TextUtils.isEmpty(failDesc)) {

                        }
                        inter.notAnyAuth();
                        inter.onComplete();
                        return;
                    }
                    String authStep = guideAuthBean.getAuthStep();
                    GuideAuthBean.UserIdentity userIdentity = guideAuthBean.getUserIdentity();
                    if (isSuccess) {
                        inter.authSuccess();
                        inter.onComplete();
                    } else {
                        if (isChecking) {
                            // The under-review case also shows a toast here, before authChecking
                            // receives the full bean.
                            ToastUtil.showToast("基础信息正在审核中");
                            inter.authChecking(guideAuthBean);
                            inter.onComplete();
                        } else {
                            // A missing identity record or an empty step both mean nothing has
                            // been verified yet, so they get the same outcome as the
                            // "user_identity" step.
                            if (userIdentity == null || TextUtils.isEmpty(authStep)) {//为空需要完成身份认证
                                inter.notAnyAuth();
                                inter.onComplete();
                                return;
                            }

                            // Example: authStep "base_info" with an identity present calls
                            // goBaseAuth; an unrecognised value such as "other" falls through to
                            // onFail.
                            if ("user_identity".equals(authStep)) {
                                //身份证bean为空
                                inter.notAnyAuth();
                                inter.onComplete();
                            } else if ("base_info".equals(authStep)) {
                                //身份证信息跳到基础认证 基础信息还没有
                                inter.goBaseAuth(guideAuthBean);
                                inter.onComplete();
                            } else if ("bank_card".equals(authStep)) {
                                inter.goBankCard(guideAuthBean);
                                inter.onComplete();
                            } else {
                                inter.onFail();
                                inter.onComplete();
                            }
                        }
                    }

                }, e -> {
                    // Any request error is reported as onFail, still followed by onComplete.
                    Log.e("qilixiang","错误信息-> " + e.getMessage());
                    inter.onFail();
                    inter.onComplete();
                }));
    }


    /**
     * 只能在登录 才可以使用
     *
     * @param context 上下文
     * @param inter   接口
     */
    public void authingSuccess(Context context, AuthSuccessInter inter) {
        // With no listener the result has nowhere to go, so no request is made.
        if (inter == null) {
            return;
        }
        // An empty auth token means the user is not logged in, so the login screen opens instead
        // of a server call.
        if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
            ToastUtil.showToast(null, R.string.goLogin);
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // Sends the same guideAuth request as authing, but every outcome other than success is
        // handled here with a toast or dialog.
        Map<String, Object> param = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .guideAuth(param)
                .compose(Transformer.io_main())
                .subscribe(s -> {
                    GuideAuthBean guideAuthBean = s.getData();
                    boolean isSuccess = guideAuthBean.isAuthSuccess(); //认证是否成功
                    boolean isChecking = guideAuthBean.isAuthChecking(); //认证是否审核中
                    String authStep = guideAuthBean.getAuthStep();   // user_identity（身份证）base_info（基础信息）bank_card（银行卡信息）

                    // A failed status opens the failure dialog and stops. A default message is
                    // used when the server sends no description.
                    if (guideAuthBean.isFail()) {
                        String failDesc = guideAuthBean.getFailDesc();
                        showIdErrorDialog(context,
                            TextUtils.isEmpty(failDesc) ? "身份信息有误" : failDesc);
                        return;
                    }

                    GuideAuthBean.UserIdentity userIdentity = guideAuthBean.getUserIdentity();

                    // Same priority as authing; success is the only case that reaches inter.
                    if (isSuccess) {
                        inter.authSuccess();

                    } else {
                        // Under review: only a toast is shown, with no dialog and no callback.
                        if (isChecking) {
                            ToastUtil.showToast("基础信息正在审核中");
                        } else {
                            // No identity or no step: confirm requests the verification type, and
                            // cancel is given no action. The context is not cast here, so any
                            // Context works for this path.
                            if (userIdentity == null || TextUtils.isEmpty(authStep)) {//为空需要完成身份认证
                                actionDialog = new ActionDialog(context);
                                actionDialog.setTitle(
                                        context.getResources().getString(R.string.warm_prompt))
                                        .setMessage("您没有进行任何验证，请去进行验证")
                                        .setNegativeButton(context.getResources()
                                                        .getString(R.string.cancel),
                                                null)
                                        .setPositiveButton(context.getResources()
                                                        .getString(R.string.confirm),
                                                view -> {
                                                    actionDialog.hide();
                                                    getAuthType(context);
                                                });

                                actionDialog.show();
                                return;
                            }

                            // The "user_identity" step shows the same prompt and confirm action as
                            // the empty case above.
                            if ("user_identity".equals(authStep)) {
                                //身份证bean为空
                                actionDialog = new ActionDialog(context);
                                actionDialog.setTitle(
                                        context.getResources().getString(R.string.warm_prompt))
                                        .setMessage("您没有进行任何验证，请去进行验证")
                                        .setNegativeButton(context.getResources()
                                                        .getString(R.string.cancel),
                                                null)
                                        .setPositiveButton(context.getResources()
                                                        .getString(R.string.confirm),
                                                view -> {
                                                    actionDialog.hide();
                                                    getAuthType(context);
                                                });

                                actionDialog.show();

                            } else if ("base_info".equals(authStep)) {
                                //身份证信息跳到基础认证 基础信息还没有
                                actionDialog = new ActionDialog(context);
                                // For "base_info", confirm forwards the already verified name, ID
                                // number, gender, nation and birthday to BasicInfoActivity under
                                // "bundle_data". userIdentity is non-null here because the null
                                // case returned earlier.
                                actionDialog.setTitle(
                                        context.getResources().getString(R.string.warm_prompt))
                                        .setMessage("您还未进行基础认证，请前往基础认证")
                                        .setNegativeButton(context.getResources()
                                                        .getString(R.string.cancel),
                                                null)
                                        .setPositiveButton(context.getResources()
                                                        .getString(R.string.confirm),
                                                view -> {
                                                    actionDialog.hide();
                                                    //基础认证页面
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("name",
                                                            userIdentity.getIdName());
                                                    bundle.putString("num",
                                                            userIdentity.getIdNumber());
                                                    bundle.putString("gender",
                                                            userIdentity.getGender());
                                                    bundle.putString("nation",
                                                            userIdentity.getNation());
                                                    bundle.putString("birthday",
                                                            userIdentity.getBirthday());
                                                    Intent intent = new Intent(context,
                                                            BasicInfoActivity.class);
                                                    intent.putExtra("bundle_data", bundle);
                                                    context.startActivity(intent);
                                                });

                                actionDialog.show();

                            } else if ("bank_card".equals(authStep)) {

                                // For "bank_card", only the name and ID number are forwarded, to
                                // BankCardBindActivity under the same "bundle_data" key.
                                actionDialog = new ActionDialog(context);
                                actionDialog.setTitle(
                                        context.getResources().getString(R.string.warm_prompt))
                                        .setMessage("您还未进行银行卡绑定，请前往银行卡绑定")
                                        .setNegativeButton(context.getResources()
                                                        .getString(R.string.cancel),
                                                null)
                                        .setPositiveButton(context.getResources()
                                                        .getString(R.string.confirm),
                                                view -> {
                                                    actionDialog.hide();
                                                    //银行卡认证页面
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("name",
                                                            userIdentity.getIdName());
                                                    bundle.putString("num",
                                                            userIdentity.getIdNumber());

                                                    Intent intent = new Intent(context,
                                                            BankCardBindActivity.class);
                                                    intent.putExtra("bundle_data", bundle);
                                                    context.startActivity(intent);
                                                });

                                actionDialog.show();
                            } else {
                                // An unrecognised step shows the same network-error toast used for
                                // request failures.
                                ToastUtil.showToast(null, R.string.error_net);
                            }
                        }
                    }

                }, e -> ToastUtil.showToast(null, R.string.error_net)));
    }



    //获取认证活体识别的类型
    public void getAuthType(Context context) {
        // Asks the server which data platform performs verification. "shujubao" or "wangan" open
        // the ID-card upload screen and post a sticky AuthTypeEvent carrying the platform name, so
        // later subscribers still receive it. "udcredit" starts goYoudunAuth, and any other
        // platform does nothing.
        HashMap<String, Object> params = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .getAuthType(params)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<AuthType>>() {
                    @Override
                    public void accept(BaseBean<AuthType> authTypeBaseBean) throws Exception {

                        // A code other than 200 shows the server's message and routes nowhere.
                        if (authTypeBaseBean.getCode() == 200) {
                            Log.e("TAG", "getAuthType: "+authTypeBaseBean );
                            if ("shujubao".equals(authTypeBaseBean.getData().getDataplatform()) || "wangan".equals(
                                authTypeBaseBean.getData().getDataplatform())) {
                                goIDCardAuth(context);
                                EventBus.getDefault()
                                    .postSticky(
                                        new AuthTypeEvent(authTypeBaseBean.getData().getDataplatform()));
                            } else if ("udcredit".equals(authTypeBaseBean.getData().getDataplatform())) {
                                goYoudunAuth(context);
                            }

                        } else {
                            ToastUtil.showToast(authTypeBaseBean.getMsg());
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int status, String msg) {
                        // On error, every sticky event is removed from the default EventBus,
                        // including any EventJumpClassify or AuthTypeEvent still held.
                        EventBus.getDefault().removeAllStickyEvents();
                    }
                }));
    }


    /**
     * 认证的类型为身份认证
     *
     * @param context 上下文
     */
    public void goIDCardAuth(Context context) {
        context.startActivity(new Intent(context, UploadIDCardActivity.class));
    }

    /**
     * 认证的类型为有盾认证
     *
     * @param context 上下文
     */
    public void goYoudunAuth(Context context) {
        // Creates an order for the "user_identity" item, then hands the returned order id, key and
        // notify URL to AuthBuilder and starts its face check with faceAuth. The result arrives as
        // a JSON string in the callback.
        Map<String, Object> params = new HashMap<>();
        // Fixed app identification values are sent with every order request.
        params.put("appId", "hgb-Android");
        params.put("version", "1.0.0");
        //认证项
        params.put("authItem", "user_identity");
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .createUserOrderAuth(params)
                .compose(Transformer.io_main())
                .subscribe(userOrderAuthBaseBean1 -> {
                    UserOrderAuthBean data = userOrderAuthBaseBean1.getData();
                    // A null data body means no order was created, so the server's message is
                    // shown and no face check starts.
                    if (data == null) {
                        ToastUtil.showToast(userOrderAuthBaseBean1.getMsg());
                        return;
                    }
                    String outOrderId = data.getOutOrderId();
                    String authKey = data.getAuthKey();
                    String urlNotify = data.getUrlNotify();
                    new AuthBuilder(outOrderId, authKey, urlNotify, result -> {
                        try {
                            Log.e("测试身份这行信息","result-> "+result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A result with a missing or null ret_code is dropped with only a log
                            // line.
                            if (jsonObject.isNull("ret_code") || !jsonObject.has("ret_code")) {
                                Log.e("测试身份这行信息","----------");
                                return;
                            }
                            //识别返回请求码为000000代表成功
                            if ("000000".equals(jsonObject.optString("ret_code"))) {
                                Gson gson = new Gson();
                                IdFaceAuthBean idFaceAuthBean =
                                    gson.fromJson(result, IdFaceAuthBean.class);
                                // A success code alone is not enough; result_auth must also equal
                                // "T" before the parsed fields are forwarded to BasicInfoActivity.
                                if (TextUtils.equals(idFaceAuthBean.getResult_auth(), "T")) {
                                    Bundle bundle = new Bundle();
                                    //姓名
                                    bundle.putString("name", idFaceAuthBean.getId_name());
                                    // 身份证
                                    bundle.putString("num", idFaceAuthBean.getId_no());
                                    //性别
                                    bundle.putString("gender", idFaceAuthBean.getFlag_sex());
                                    //民族
                                    bundle.putString("nation", idFaceAuthBean.getState_id());
                                    //生日
                                    bundle.putString("birthday", idFaceAuthBean.getDate_birthday());
                                    // The whole parsed bean also travels as a Parcelable under
                                    // "KEY_SCAN_INFO", next to the individual string fields.
                                    bundle.putParcelable("KEY_SCAN_INFO", idFaceAuthBean);
                                    Intent intent =
                                        new Intent(context, BasicInfoActivity.class);
                                    intent.putExtra("bundle_data", bundle);
                                    context.startActivity(intent);
                                } else {
                                    ToastUtil.showToast("身份验证信息有误，请重新再试");
                                    Log.e("测试身份这行信息","-----bushi 000-----");
                                }
                            } else { //识别错误提示返回给用户
                                // Any other ret_code shows the platform's ret_msg, which optString
                                // turns into an empty string when absent.
                                String msg = jsonObject.optString("ret_msg");
                                ToastUtil.showToast(msg);
                                Log.e("测试身份这行信息","-----ret_msg-----"+msg);
                            }
                        } catch (JSONException e) {
                            // Unparseable result text ends with a generic scan-failed toast and no
                            // navigation.
                            e.printStackTrace();
                            ToastUtil.showToast("识别扫描失败");
                            Log.e("测试身份这行信息","----识别扫描失败------");
                        }
                    }).faceAuth(context);

                }, new OnErrorCallBack() {
                    // OnErrorCallBack already shows the error as a toast; nothing else is done.
                    @Override
                    public void error(int status, String msg) {
                    }
                }));
    }


    /**
     * 通用开启 ContainerActivity
     *
     * @param context      上下文
     * @param fragmentName 主要Fragment
     * @param bundle       传递信息
     */
    public void startContainerActivity(Context context, String fragmentName, Bundle bundle) {
        // Opens the shared ContainerActivity with the fragment to host under "fragment". The
        // bundle is attached under "bundle" only when it is non-null.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragment", fragmentName);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Cancels every request subscription through the base class, then dismisses and drops both
     * dialogs so neither outlives the host screen.
     */
    @Override
    public void clear() {
        super.clear();
        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
        if (IdErrorDialog != null) {
            IdErrorDialog.dismiss();
            IdErrorDialog = null;
        }
    }


    /**
     * Shows the failure description. Confirm opens AuthCenterActivity and, when unFinish is empty,
     * casts the context to Activity and finishes it; cancel only hides the dialog.
     */
    private void showIdErrorDialog(Context context, String failDesc) {
        IdErrorDialog = new ActionDialog(context);
        IdErrorDialog.setTitle(
                context.getResources().getString(R.string.go_auth))
                .setMessage(failDesc)
                .setNegativeButton(context.getResources()
                                .getString(R.string.cancel),
                        view -> {
                            IdErrorDialog.hide();
                        })
                .setPositiveButton(context.getResources()
                                .getString(R.string.confirm),
                        view -> {
                            IdErrorDialog.hide();
                            context.startActivity(new Intent(context, AuthCenterActivity.class));
                            if (TextUtils.isEmpty(unFinish)) {//为空时关闭当前页面
                                ((Activity) context).finish();
                            }

                        });

        IdErrorDialog.show();

    }
}
