/*
 * Runs a screen where the user fills two proof-video slots, "Wx" and "Zfb", and then submits an
 * order. Tapping a slot's record row checks that the matching app is installed and asks the server
 * for a video ID tagged with that slot's factor. It then requests storage permissions and opens
 * MediaUploadActivity with a request code tied to the slot. onActivityResult marks a slot done
 * only on RESULT_UPLOAD_SUCCESS, and submit needs both slots done. Submit then sends either a
 * credit order or a recycling order and opens MainActivity on position 2. currentWx records which
 * slot is in flight, and isNativeJust records whether the user left for something other than
 * recording; onRestart reads isNativeJust.
 */
package com.sydedex.hgb.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.base.core.network.bean.BaseBean;
import com.blankj.utilcode.util.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yorhp.recordlib.RecordUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.model.encrypt.UploadKeyModel;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.IUploadCreditPresenter;
import com.sydedex.hgb.presenter.NoticePresenter;
import com.sydedex.hgb.presenter.UploadCreditPresenter;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.VideoPlayActivity;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.util.AppIntentUtil;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;
import com.sydedex.hgb.view.INoticeView;
import com.sydedex.hgb.view.IUploadCreditView;
import com.sydedex.hgb.widget.dialog.VideoFuncDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

import www.actiondialog.widget.ActionDialog;

public class MediaCenterActivity extends BaseActivity implements IUploadCreditView, INoticeView{

    /**
     * Log tag, used by submitWithAlipay.
     */
    private String TAG = "MediaCenterActivity";
    private TextView tvBarTitle;
    private ImageView ivGoback;
    /**
     * Each activity creates its own recorder in initData, and onDestroy clears it.
     */
    private RecordUtil recordUtil;
    /**
     * Message codes for the recorder handler, request codes for the upload screen. The handler
     * treats any code other than 1 as the Zfb slot, and onActivityResult matches 3 and 4 exactly.
     */
    private static int CODE_RECORD_WX_FINISH = 1;
    private static int CODE_RECORD_ZFB_FINISH = 2;
    private static int ACTIVITY_REQUEST_CODE_WECHAT = 3;
    private static int ACTIVITY_REQUEST_CODE_ZHIFUBAO = 4;
    private ZhimaAuthPresenter zhimaAuthPresenter;
    private NoticePresenter mNoticePresenter;
    /**
     * Local recording paths, written only by the handler when the recorder reports a finished
     * file.
     */
    private String nativeWxVideoPath = "";
    private String nativeZfbVideoPath = "";
    private IUploadCreditPresenter mPresenter;
    /**
     * Tutorial video URLs, filled by updateCreditView and opened by the play buttons and the tips
     * dialog. They stay empty until the presenter's config answer arrives.
     */
    private String wxCreditVideoUrl = "";
    private String zfbCreditVideoUrl = "";
    private String fromType = "";
    /**
     * Passed by btnFive1 to gotoWebActivity; at its false value that opens template 8, while
     * btnFive2 always passes true and opens template 7.
     */
    private boolean isAliCreditUpload = false;
    private boolean isShowFinishDialog = false;
    /**
     * True once the user has gone to the player, a web page or submit, and false when a record
     * flow starts. onRestart only considers its stop-recording prompt while this is false.
     */
    private boolean isNativeJust = false;
    private boolean isClickZfbRecord = false;
    /**
     * Slot of the current record flow. createVideoID rewrites it from the response's own argument,
     * so the request code chosen in handPermiss follows the slot whose ID arrived.
     */
    private boolean currentWx = false;
    /**
     * Receives the finished-recording path that RecordUtil's onEnd posts. It stores the path in
     * the slot's field and returns false, so the message is not marked handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent mIntent = new Intent(MediaCenterActivity.this, MediaUploadActivity.class);
            if (msg.what == CODE_RECORD_WX_FINISH) {
                nativeWxVideoPath = (String) msg.obj;
                if (!TextUtils.isEmpty(nativeWxVideoPath)) {
                }
            } else {
                nativeZfbVideoPath = (String) msg.obj;
                if (!TextUtils.isEmpty(nativeWxVideoPath)) {
                }

            }
            return false;
        }
    });
    /**
     * Per-slot completion flags, set only in onActivityResult. pushOrderSequence refuses to submit
     * unless both are true.
     */
    private boolean isZfbOk = false;
    private boolean isWxOk = false;
    private LinearLayout llRecord1, llRecord2, ll001, ll002;
    private Button btnFive1, btnFive2, btnSubmit, btnVideo1, btnVideo2;
    private TextView tv1, tv2;
    private ImageView ivVideoPlay1, ivVideoPlay2;
    private ImageView ivVideo1, ivVideo2;
    private String phoneModel = "";
    /**
     * Order details from the launching intent; the int extras default to 0 when absent.
     */
    private int skuCode = 0, addressId = 0, commodity_id = 0;
    private String lastPrice = "", receiptDetail = "", nativeSequenceNbr ="";
    private ActionDialog actionDialog;
    private String nativeSaveSignUrl, nativeVideoId;
    private boolean isCreditDetail = false;

    /**
     * Layout resource used for this screen.
     */
    @Override
    public int initView() {
        return R.layout.activity_media_center;
    }

    @Override
    public void showWxCreditView() {

    }

    @Override
    public void showAliCreditView() {

    }

    /**
     * Asks the server for a video ID with factor "WX" or "ZFB". On success it continues the record
     * flow through handVideoId; a failed request shows a network-error toast and stops there.
     */
    private void createVideoID(boolean isCurrentWx){
        Map<String, Object> map = new HashMap<>();
        if (isCurrentWx){
            map.put("factor","WX");
        } else {
            map.put("factor","ZFB");
        }
        addDispose(RetrofitService.getInstance().createShowApi().createVideoID(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    currentWx = isCurrentWx;
                    handVideoId(bean);
                }, throwable -> showToast("网络异常，请检查网络后重试！")));

    }

    /**
     * Only a 200 response moves on. Any other code is ignored without a message, and a 200 with an
     * empty videoId shows the network-error toast instead of opening the upload screen.
     */
    private void handVideoId(BaseBean<UploadKeyModel> bean){
        if (bean.getCode()==200){
            nativeVideoId = bean.getData().getVideoId();
            if (!TextUtils.isEmpty(nativeVideoId)){
                allControlRecord();
            } else {
                showToast("网络异常，请检查网络后重试！");
            }
        }
    }

    /**
     * Takes the URLs only when the reply's fromType is non-empty and equals this screen's
     * fromType, so answers for another caller are dropped.
     */
    @Override
    public void updateCreditView(String fromType, String wxCreditVideoUrl, String zfbCreditVideoUrl) {
        if (!TextUtils.isEmpty(fromType) && fromType.equals(this.fromType)) {
            this.wxCreditVideoUrl = wxCreditVideoUrl;
            this.zfbCreditVideoUrl = zfbCreditVideoUrl;
        }
    }

    /**
     * Sends two refresh notices through Messenger before closing so other screens can reload their
     * data.
     */
    @Override
    public void shouldFinish() {
        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
        Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
        finish();
    }

    @Override
    public void initData() {
        // The recorder and both presenters are created before anything else, because the click
        // handlers, onDestroy and the config request all use them.
        StatusBarCompat.translucentStatusBar(this, true);
        recordUtil = new RecordUtil(MediaCenterActivity.this);
        mPresenter = new UploadCreditPresenter(this);
        mNoticePresenter = new NoticePresenter(this);
        // The title-bar views are looked up through another package's R class; the other views use
        // this module's R.
        ivGoback = (ImageView) findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        tvBarTitle = (TextView) findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        llRecord1 = (LinearLayout) findViewById(R.id.llRecord1);
        ll002 = (LinearLayout) findViewById(R.id.ll002);
        ll001 = (LinearLayout) findViewById(R.id.ll001);
        llRecord2 = (LinearLayout) findViewById(R.id.llRecord2);
        btnVideo1 = (Button) findViewById(R.id.btnVideo);
        ivVideoPlay1 = (ImageView) findViewById(R.id.ivVideoPlay);
        ivVideoPlay2 = (ImageView) findViewById(R.id.ivVideoPlay2);
        btnVideo2 = (Button) findViewById(R.id.btnVideo2);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        ivVideo1 = (ImageView) findViewById(R.id.iv_video);
        ivVideo2 = (ImageView) findViewById(R.id.iv_video2);
        btnFive1 = (Button) findViewById(R.id.btnFive);
        btnFive2 = (Button) findViewById(R.id.btnFive2);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so absent string extras leave those
        // fields null rather than empty. nativeSaveSignUrl is then sent as-is in contract_url.
        if (intent != null){
            fromType = intent.getStringExtra("from_type");
            if (TextUtils.isEmpty(fromType)){
            }
            lastPrice = intent.getStringExtra("EVAL_LASTPRICE");
            receiptDetail = intent.getStringExtra("transport_id");
            phoneModel = intent.getStringExtra("PHONEMODEL");
            skuCode = intent.getIntExtra("sku_code", 0);
            addressId = intent.getIntExtra("addressId", 0);
            commodity_id = intent.getIntExtra("commodity_id", 0);
            nativeSequenceNbr = intent.getStringExtra("NATIVESEQUENCENBR");
            nativeSaveSignUrl = intent.getStringExtra("saveSignUrl");
            isCreditDetail = intent.getBooleanExtra("is_credit_detail", false);
        }

        // Overrides whatever from_type the intent carried: the config request and
        // updateCreditView's filter always use "media_video".
        fromType = "media_video";
        tvBarTitle.setText("提交证明视频");

        ivGoback.setOnClickListener(view -> {
            onBackPressed();
        });

        llRecord1.setOnClickListener(view -> handWxRecord());
        llRecord2.setOnClickListener(view -> handZfbRecord());
        btnVideo1.setOnClickListener(view -> {
            gotoPlayVideoActivity(wxCreditVideoUrl);
        });
        btnVideo2.setOnClickListener(view -> {
            gotoPlayVideoActivity(zfbCreditVideoUrl);
        });
        btnFive1.setOnClickListener(view -> gotoWebActivity(isAliCreditUpload));
        btnFive2.setOnClickListener(view -> gotoWebActivity(true));
        btnSubmit.setOnClickListener(view -> pushOrderSequence());

        // Requests the tutorial URLs, which come back through updateCreditView.
        mPresenter.gotWXBillConfig(fromType);
        // showNoticeView ignores its arguments and only opens the tips dialog, so the text passed
        // here is not shown by this class.
        showNoticeView("1","录制已开始，请您回到手机界面，打开支付宝，\n进行审核五要素录制，详细的视频录制可以加\n快您的审核进度，感谢您的配合！","标题");
    }

    /**
     * Entry point for the submit button. When isValidClick reports true the tap is dropped. If
     * both slots are done, it picks the credit-order path or the recycling path; otherwise it
     * toasts that both videos must be recorded.
     */
    private void pushOrderSequence(){
        if (isValidClick()){
            return;
        }
        isNativeJust = true;
        if (isWxOk && isZfbOk){
            // Credit orders go straight to creditDetailCommit when isAliPayInstalled is true.
            // Otherwise the user first confirms a warning dialog in submitUninstall, which then
            // sends the same request.
            if (isCreditDetail){
                if (Singleton.getInstance().isAliPayInstalled(MediaCenterActivity.this)){
                    creditDetailCommit();
                } else {
                    submitUninstall();
                }
            } else {
                submitWithAlipay();
            }

        } else {
            showToast("请录制完整的视频后提交");
        }
    }

    /**
     * Sends the credit order with ticket_id 0. Success needs code 200, non-null data and a
     * non-empty sequence number; it then posts a sticky StatementEvent("1"), opens MainActivity at
     * position 2 and finishes. A 200 with an empty sequence number does nothing, and other
     * failures toast the server message.
     */
    private void creditDetailCommit(){
        Map<String, Object> map = new HashMap<>();
        map.put("ticket_id", 0);
        map.put("sku_code", skuCode);
        map.put("commodity_id", commodity_id);
        map.put("contract_url",nativeSaveSignUrl);
        map.put("addressId", addressId);
        addDispose(RetrofitService.getInstance().createShowApi().submitCreditOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.getData() != null){
                        if (!TextUtils.isEmpty(bean.getData().getSequenceNbr())){
                            EventBus.getDefault().postSticky(new StatementEvent("1"));
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("selectPosition", 2);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showToast(bean.getMsg());
                    }
                }, throwable -> showToast("网络异常，请检查网络后重试！")));
    }

    private void submitUninstall() {
        // Kept in a field so onDestroy can dismiss it if the screen goes away while it is showing.
        actionDialog = new ActionDialog(this);
        actionDialog.setTitle(getString(R.string.warm_prompt)).setMessage(getString(R.string.tip_uninstall_alipay))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same request and success handling as creditDetailCommit, sent only after
                        // the user confirms.
                        Map<String, Object> map = new HashMap<>();
                        map.put("ticket_id", 0);
                        map.put("sku_code", skuCode);
                        map.put("commodity_id", commodity_id);
                        map.put("contract_url", nativeSaveSignUrl);
                        map.put("addressId", addressId);
                        addDispose(RetrofitService.getInstance().createShowApi().submitCreditOrder(map)
                                .compose(Transformer.io_main())
                                .subscribe(bean -> {
                                    if (bean.getCode() == 200 && bean.getData() != null){
                                        if (!TextUtils.isEmpty(bean.getData().getSequenceNbr())){
                                            EventBus.getDefault().postSticky(new StatementEvent("1"));
                                            Intent intent = new Intent(MediaCenterActivity.this, MainActivity.class);
                                            intent.putExtra("selectPosition", 2);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        showToast(bean.getMsg());
                                    }
                                }, throwable -> showToast("网络异常，请检查网络后重试！")));
                    }
                });
        actionDialog.show();
    }

    /**
     * Opens the upload web page with credit_tempId 7 for true and 8 for false. isNativeJust is set
     * so returning from it does not count as returning from a recording.
     */
    private void gotoWebActivity(boolean isAliCreditUpload) {
        isNativeJust = true;
        Intent intent = new Intent(this, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        if (isAliCreditUpload) {
            intent.putExtra("credit_tempId", 7);
        } else {
            intent.putExtra("credit_tempId", 8);
        }
        startActivity(intent);
    }

    /**
     * An empty URL means the config has not arrived or failed. It shows a toast and requests the
     * config again, so a later tap can open the player.
     */
    private void gotoPlayVideoActivity(String url){
        isNativeJust = true;
        if (TextUtils.isEmpty(url)){
            ToastUtil.showToast("视频加载失败，请检查网络是否可用");
            mPresenter.gotWXBillConfig(fromType);
            return;
        }
        Intent intent = new Intent(this,VideoPlayActivity.class);
        intent.putExtra("videoUrl",url);
        startActivity(intent);
    }

    private void handWxRecord(){
        if (isValidClick()){
            return;
        }
        // Only starts the flow when the app check passes. currentWx is set here, and createVideoID
        // sets it again when the ID arrives.
        boolean isNativeWxOk = AppIntentUtil.isInstallWx(MediaCenterActivity.this);
        if (isNativeWxOk) {
            isNativeJust = false;
            currentWx = true;
            createVideoID(currentWx);
        } else {
            showToast("请先安装微信");
        }
    }

    /**
     * Requires API 21 or above. The permission request emits one boolean, true only if both
     * storage permissions are granted, which handPermiss then acts on.
     */
    private void allControlRecord(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            RxPermissions mRxPermission = new RxPermissions(MediaCenterActivity.this);
            new RxManager().add(mRxPermission
                    .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(aBoolean -> handPermiss(aBoolean)));
        } else {
            showToast("当前系统版本不支持");
        }
    }

    /**
     * Hands the server video ID to the upload screen. On denial it shows a toast and leaves both
     * slots unchanged.
     */
    private void handPermiss(boolean granted){
        if (granted){
            Intent intent = new Intent(this, MediaUploadActivity.class);
            intent.putExtra("NATIVE_VIDEOID",nativeVideoId);
            // currentWx is set from the slot of the video ID response that just arrived. The
            // request code chosen here decides which slot onActivityResult marks as done.
            if (currentWx){
                intent.putExtra("current_upload",true);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE_WECHAT);
            } else {
                intent.putExtra("current_upload",false);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ZHIFUBAO);
            }
        } else {
            showToast("视频文件异常无法提交，请重新录制");
        }
    }

    /**
     * Mirror of handWxRecord for the Zfb slot, with currentWx false.
     */
    private void handZfbRecord(){
        if (isValidClick()){
            return;
        }
        boolean isNativeZfbOk;
        if (!AppIntentUtil.isInstallAli(this)){
            isNativeZfbOk = false;
        } else {
            isNativeZfbOk = true;
        }
        if (isNativeZfbOk){
            isNativeJust = false;
            currentWx = false;
            createVideoID(currentWx);
        } else {
            showToast("请先安装支付宝");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The stop-recording prompt appears only when the user did not leave for the player, a web
        // page or submit, and isShowFinishDialog is true. Its one button stops the recorder.
        if (!isNativeJust){
            if (isShowFinishDialog){
                final ActionDialog dialog = new ActionDialog(this);
                dialog.setTitle(getResources().getString(R.string.warm_prompt))
                        .setMessage("是否停止录屏")
                        .setNegativeButton("是的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast("已停止");
                                recordUtil.stopRecord();
                            }
                        });
                dialog.show();
            }
        }

    }

    /**
     * Does not call super. It sets result code 8000 for the caller and finishes, and the title-bar
     * back icon goes through here too.
     */
    @Override
    public void onBackPressed() {
        setResult(8000);
        finish();
    }

    /**
     * With true, it registers a recorder listener and then creates the recorder. onStart begins
     * recording and opens the upload screen for the slot in currentWx. onEnd posts the file path
     * to the handler if the file exists and otherwise stops the recorder. With false, it only
     * shows a missing-permission toast.
     */
    private void startRecord(boolean isWx) {
        if (isWx){
            recordUtil.setRecordListener(new RecordUtil.RecordListener() {
                @Override
                public void onStart() {
                    recordUtil.startRecord();
                    Intent mIntent = new Intent(MediaCenterActivity.this, MediaUploadActivity.class);
                    if (currentWx){
                        mIntent.putExtra("current_upload",true);
                        startActivityForResult(mIntent, ACTIVITY_REQUEST_CODE_WECHAT);
                    } else {
                        mIntent.putExtra("current_upload",false);
                        startActivityForResult(mIntent, ACTIVITY_REQUEST_CODE_ZHIFUBAO);
                    }
                }

                @Override
                public void onRefuse() {
                    showToast("您拒绝了录屏，无法完成下单");
                }

                @Override
                public void onEnd(String path) {
                    if (FileUtils.isFileExists(path)) {
                        Message message = handler.obtainMessage();
                        if (currentWx) {
                            message.what = CODE_RECORD_WX_FINISH;
                        } else {
                            message.what = CODE_RECORD_ZFB_FINISH;
                        }
                        message.obj = path;
                        handler.sendMessage(message);
                    } else {
                        recordUtil.stopRecord();
                    }
                }
            });
            recordUtil.createRecord();

        } else {
            showToast("缺少必要权限");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.clear();
        // Removes pending recorder messages so the handler does not write fields after the
        // activity is gone. Then it releases the recorder and any submit dialog still open.
        handler.removeCallbacksAndMessages(null);
        recordUtil.clear();
        if (actionDialog != null){
            actionDialog.dismiss();
        }
    }

    @Override
    public void showNoticeView(String noticeType, String html, String title) {
        showTipsDialog();
    }

    /**
     * The left button plays the Wx tutorial and the right plays the Zfb tutorial. It opens from
     * initData, so an early tap can reach gotoPlayVideoActivity with an empty URL, which refetches
     * the config.
     */
    private void showTipsDialog() {
        final VideoFuncDialog dialog = new VideoFuncDialog(this);
        dialog.setTitle("视频参考")
                .setContent("请参考视频录制教程录制有效的证明视频！")
                .setOnLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        gotoPlayVideoActivity(wxCreditVideoUrl);
                    }
                }).setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoPlayVideoActivity(zfbCreditVideoUrl);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_UPLOAD_SUCCESS, including cancel, leaves the slot unmarked
        // and its record row visible so the user can retry. Success hides the row and shows the
        // done image.
        if (requestCode == ACTIVITY_REQUEST_CODE_ZHIFUBAO){
            if (resultCode == MediaUploadActivity.RESULT_UPLOAD_SUCCESS){
                isZfbOk = true;
                ivVideo2.setImageResource(R.drawable.drawable_zhifubao_super);
                llRecord2.setVisibility(View.GONE);
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE_WECHAT){
            if (resultCode == MediaUploadActivity.RESULT_UPLOAD_SUCCESS){
                isWxOk = true;
                ivVideo1.setImageResource(R.drawable.drawabe_wechat_super);
                llRecord1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the recycling order with only ticket_id 0 and contract_url, behind a loading dialog.
     * On a non-empty sequence number it stores it, posts a sticky StatementEvent("0") and opens
     * MainActivity at position 2, but this screen is not finished. Other results toast the server
     * message, and the error callback only hides the loading dialog.
     */
    private void submitWithAlipay() {
        Map<String, Object> map = new HashMap<>();
        map.put("ticket_id", 0);
        Log.d(TAG, "submitWithAlipay: nativeSaveSignUrl=" + nativeSaveSignUrl);
        map.put("contract_url",nativeSaveSignUrl);
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().submitRecyclingOrder(map)
                .compose(Transformer.io_main())
                .subscribe((BaseBean<RecyclerOrderStatusBean> obj) -> {
                            hideLoadingDialog();

                            RecyclerOrderStatusBean mData = obj.getData();
                            if (obj.getCode() == 200 && mData != null && !TextUtils.isEmpty(mData.getSequenceNbr())) {
                                nativeSequenceNbr = mData.getSequenceNbr();
                                EventBus.getDefault().postSticky(new StatementEvent("0"));
                                Intent intent = new Intent(MediaCenterActivity.this, MainActivity.class);
                                intent.putExtra("selectPosition", 2);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(obj.getMsg());
                            }
                            Log.e(TAG, "obj-> " + obj);
                        }
                        , new OnErrorCallBack() {
                            @Override
                            public void error(int code, String msg) {
                                hideLoadingDialog();
                            }
                        }));
    }
}
