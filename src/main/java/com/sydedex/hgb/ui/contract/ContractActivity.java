/*
 * Shows an electronic contract as HTML in a WebView and lets the user place a signature image into
 * it, then confirm or re-sign. On start, intent extras choose which request fetches the contract
 * HTML: a mall order (commodity, SKU and address ids), a recycling receipt, or a re-sign by
 * sequenceNbr, which first fetches the earlier signature URL. A marker in the HTML is then
 * replaced by a known signature URL or by BLANK_IMAGE. A new signature URL arrives on the
 * Messenger "SIGN_URL" channel, either from SignActivity after an upload or from the
 * history-signature dialog; the handler swaps it into the stored HTML and reloads the page. The
 * sign button's label decides what a tap does: until it reads the confirm string it starts
 * signing, and afterwards it submits a re-sign, finishes, or opens the media center.
 */
package com.sydedex.hgb.ui.contract;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.ali.take.LaLog;
import com.base.core.messenger.Messenger;
import com.base.core.network.bean.BaseBean;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.dialog.SignDialog;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;
import com.sydedex.hgb.view.activity.MediaCenterActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:电子合同签署
 */

public class ContractActivity extends BaseActivity {

    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    @BindView(R.id.btn_sign)
    Button btn_sign;
    /**
     * Read from the "isMall" extra. It picks the credit-contract request on load, and on re-sign
     * it picks the product endpoint and refresh message instead of the recycling ones.
     */
    private boolean isMall; //回收，还是商家的订单
    @BindView(R.id.web_html)
    WebView web_html;
    /**
     * Text searched for in the contract HTML. It starts as the template marker and becomes
     * BLANK_IMAGE once the marker is replaced with it, or at once on the re-sign path, so later
     * searches find the image that now stands in its place.
     */
    private String NAME_URL = "#{name_url}";
    private static final String BLANK_IMAGE = "http://files.example/e9c27daaef7d4acbbcbe975437bb95e5.png";
    /**
     * Contract HTML as first loaded, with the marker already replaced. The SIGN_URL handler builds
     * each new page from this value and never writes it back, so every later signature is
     * substituted into the same base text.
     */
    private String htmlUrl ;
    /**
     * From the "RESIGN" extra. When true, the contract is loaded through getContractSignUrl, the
     * sign button always opens SignActivity, and confirming sends mallResign.
     */
    private boolean isResign;
    /**
     * Read from the "hasSignUrl" extra by initContract or initCreditContract. When non-empty it
     * fills the signature slot on load and is the text the SIGN_URL handler replaces.
     */
    private String hasSignUrl;//如果usedSign有值，那么这里的签字也是这里的签字
    private SignDialog signDialog;
    private String sequenceNbr;
    private String signUrl;//签字的链接
    private String nativeSaveSignUrl;//，记住上一次的签字链接，避免退出重逛导致的数据不一致
    private String contractType;
    /**
     * Set only on the re-sign path, from the data returned by getContractSignUrl. When non-empty,
     * the SIGN_URL handler replaces this string before trying any other.
     */
    private String resignTihuan;//重签名的话的参数替换

    @Override
    public int initView() {
        return R.layout.activity_contract;
    }

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        initWebView();
        initEvent();
        initMessage();
        Intent intent = getIntent();
        String CONTRACT_CLASS_NAME = intent.getStringExtra("CONTRACT_CLASS_NAME");
        contractType = intent.getStringExtra("contract_jump_type");
        // A missing or empty "CONTRACT_CLASS_NAME" extra falls back to the goods-contract title
        // string.
        if (TextUtils.isEmpty(CONTRACT_CLASS_NAME)) {
            CONTRACT_CLASS_NAME = getResources().getString(R.string.contract_goods);
        }
        title_view.setTitleText(CONTRACT_CLASS_NAME);
        isMall = intent.getBooleanExtra("isMall", false);
        isResign = intent.getBooleanExtra("RESIGN", false);
        //如果是重签的话，需要根据这个自增id从后台取出之前的sign链接
        if (isResign) {
            sequenceNbr = intent.getStringExtra("sequenceNbr");
            // The loading dialog is shown and the contract request is started inside
            // getContractSignUrl's success callback, once the earlier signature URL is known.
            getContractSignUrl();
        } else {
            signUrl = intent.getStringExtra("signUrl");//正常流程带来的签字链接
            // A copy is kept so the re-sign title action and the evaluated branch can fall back to
            // it when signUrl is empty.
            nativeSaveSignUrl = signUrl;
            if (isMall) {
                // Missing ids default to -1 and are sent to the server unchanged.
                int commodity_id = intent.getIntExtra("commodity_id", -1);
                int sku_code = intent.getIntExtra("sku_code", -1);
                int addressId = intent.getIntExtra("addressId", -1);
                showLoadingDialog();
                initCreditContract(commodity_id, sku_code, addressId);
            } else {
                showLoadingDialog();
                if (isResign) {
                    sequenceNbr = intent.getStringExtra("sequenceNbr");
                    initContractByid();
                } else {
                    initContract();
                }
            }
        }
    }

    private void initMessage() {
        // Runs on each SIGN_URL post. It switches to the confirmed state and then picks which
        // string to replace in htmlUrl: resignTihuan first, else hasSignUrl, else NAME_URL.
        // Example: with no earlier signature, NAME_URL is BLANK_IMAGE, so a new URL U replaces
        // every BLANK_IMAGE in htmlUrl and the page reloads showing U.
        Messenger.getDefault().register(this, "SIGN_URL", String.class, signUrl -> {
            this.signUrl = signUrl;
            nativeSaveSignUrl = this.signUrl;
            // The button label acts as the state flag: setting it to the confirm text makes the
            // next tap take the confirm branch in initEvent.
            btn_sign.setText(R.string.confirm);
            title_view.setRightText("重签名");
            if (!TextUtils.isEmpty(resignTihuan)){
                String jsCode = htmlUrl.replace(resignTihuan, this.signUrl);
                web_html.loadDataWithBaseURL(null, jsCode, "text/html", "UTF-8", null);
            }else if (!TextUtils.isEmpty(hasSignUrl)) {
                String jsCode = htmlUrl.replace(hasSignUrl, this.signUrl);
                web_html.loadDataWithBaseURL(null, jsCode, "text/html", "UTF-8", null);
            } else {
                String jsCode = htmlUrl.replace(NAME_URL, this.signUrl);
                web_html.loadDataWithBaseURL(null, jsCode, "text/html", "UTF-8", null);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8000 is the request code used when MediaCenterActivity is opened from the sign button.
        // On return the confirmed state is restored and any history-signature dialog is closed.
        if (requestCode == 8000) {
            LaLog.d("onono---");
            btn_sign.setText(R.string.confirm);
            title_view.setRightText("重签名");
            if (signDialog != null) {
                signDialog.dismiss();
            }
        }
    }

    private void initEvent() {
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than the confirm string means no signature has been applied yet,
                // so the tap starts the signing flow.
                if (!getResources().getString(R.string.confirm).equals(btn_sign.getText().toString().trim())) {
                    getHistorySignUrl();
                } else {
                    if (isResign) {
                        // mallResign sends the new signature for the earlier contract and finishes
                        // the screen itself when the server answers 200.
                        mallResign(isMall);
                    }
                    //从评测页面传来，需要添加自己的逻辑
                    if (TextUtils.isEmpty(contractType)) {
                        finish();
                    } else if ("evaluated".equals(contractType)) {
                        // For the "evaluated" type, receipt_detail is passed on as transport_id
                        // and the remembered signature URL as saveSignUrl. The result returns to
                        // onActivityResult with code 8000.
                        Intent intent = new Intent(ContractActivity.this, MediaCenterActivity.class);
                        String receipt_detail = "";
                        if (getIntent() != null) {
                            receipt_detail = getIntent().getStringExtra("receipt_detail");
                        }
                        //保证这个字段的纯洁性，不要随意改变
                        intent.putExtra("transport_id", receipt_detail);
                        // Falls back to the current signUrl when no remembered URL exists, so the
                        // next screen still gets a signature link.
                        if (TextUtils.isEmpty(nativeSaveSignUrl)) {
                            nativeSaveSignUrl = signUrl;
                        }
                        intent.putExtra("saveSignUrl", nativeSaveSignUrl);
                        startActivityForResult(intent, 8000);
                    } else {
                        getHistorySignUrl();
                    }

                }


            }
        });
        title_view.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The re-sign action falls back to the remembered URL and opens the drawing screen
                // only when some signature already exists.
                if (TextUtils.isEmpty(signUrl)) {
                    signUrl = nativeSaveSignUrl;
                }
                if (!TextUtils.isEmpty(signUrl)) {
                    Intent intent = new Intent(mContext, SignActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Re-sign always goes straight to drawing a new signature. Otherwise the server is asked, with
     * an empty parameter map, for a signature used before. A non-empty URL is offered in
     * SignDialog for reuse, an empty one opens SignActivity, and a request error only writes a log
     * line and opens nothing.
     */
    private void getHistorySignUrl() {
        if (isResign) {
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        showLoadingDialog();
        Disposable disposable = RetrofitService.getInstance().createShowApi().getHitorySignUrl(params)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> msgBean) throws Exception {
                        hideLoadingDialog();
                        String data = msgBean.getData();
                        if (!TextUtils.isEmpty(data)) {
                            //如何有签过字，不需要点重签的话，直接从这里取
                            showUsedSignDialog(data);
                        } else {
                            Intent intent = new Intent(ContractActivity.this, SignActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        Log.e(TAG, "error = " + throwable.getMessage());
                    }
                });
        addDispose(disposable);


    }


    /**
     * 重新签名
     */
    private void mallResign(boolean isMall) {
        // contractUrl carries the newly applied signature URL and sequenceNbr names the earlier
        // contract. Only a 200 code posts the refresh message and closes the screen; any other
        // code just hides the dialog and leaves the user on the page.
        Map<String, Object> param = new HashMap<>();
        param.put("sequenceNbr", sequenceNbr);
        param.put("contractUrl", signUrl);
        param.put("newVersion", "1");
        showLoadingDialog();
        if (isMall) {
            Disposable disposable = RetrofitService.getInstance().createShowApi().reSignProduct(param)
                    .compose(Transformer.io_main())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) throws Exception {
                            hideLoadingDialog();
                            if (baseBean.getCode() == 200) {
                                Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
                                finish();
                            }
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String errorMessage) {
                            hideLoadingDialog();
                        }
                    });
            addDispose(disposable);
        } else {
            Disposable disposable = RetrofitService.getInstance().createShowApi().reSignRecycling(param)
                    .compose(Transformer.io_main())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) throws Exception {
                            hideLoadingDialog();
                            if (baseBean.getCode() == 200) {
                                Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                                finish();
                            }
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String errorMessage) {
                            hideLoadingDialog();
                        }
                    });
            addDispose(disposable);
        }
    }

    /**
     * 这个接口专门用来获取重签字时的signUrl
     */
    private void getContractSignUrl() {
        // Set before the request so that the HTML loaders on this path search for BLANK_IMAGE
        // rather than the template marker.
        NAME_URL = BLANK_IMAGE;
        Map<String, Object> param = new HashMap<>();
        param.put("sequenceNbr", sequenceNbr);
        showLoadingDialog();
        Disposable disposable = RetrofitService.getInstance().createShowApi().getContractSignUrl(param)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> baseBean) throws Exception {

                        // On success the returned string becomes resignTihuan, and loading
                        // continues as in initData's non-re-sign branch. The loading dialog stays
                        // up until that contract request ends. On failure the server message is
                        // shown and no contract is loaded.
                        if (baseBean.getCode() == 200) {
                            Intent intent = getIntent();
                            resignTihuan = baseBean.getData();
                            signUrl = intent.getStringExtra("signUrl");//正常流程带来的签字链接
                            nativeSaveSignUrl = signUrl;
                            if (isMall) {
                                int commodity_id = intent.getIntExtra("commodity_id", -1);
                                int sku_code = intent.getIntExtra("sku_code", -1);
                                int addressId = intent.getIntExtra("addressId", -1);
                                initCreditContract(commodity_id, sku_code, addressId);
                            } else {
                                if (isResign) {
                                    sequenceNbr = intent.getStringExtra("sequenceNbr");
                                    initContractByid();
                                } else {
                                    initContract();
                                }
                            }
                        } else {
                            hideLoadingDialog();
                            showToast(baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        Log.e(TAG, "error = " + throwable.getMessage());
                    }
                });
        addDispose(disposable);


    }

    /**
     * 回收合同信息
     */
    private void initContract() {
        // The request sends receipt_detail, which stays an empty string when the activity has no
        // intent.
        String receipt_detail = "";
        if (getIntent() != null) {
            receipt_detail = getIntent().getStringExtra("receipt_detail");
            hasSignUrl = getIntent().getStringExtra("hasSignUrl");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("receipt_detail", receipt_detail);
        Disposable disposable = RetrofitService.getInstance().createShowApi().getRecyclContract(param)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) throws Exception {
                        hideLoadingDialog();
                        if (stringBaseBean.getCode() == 200) {
                            htmlUrl = stringBaseBean.getData();
                            // With a caller-supplied signature, NAME_URL becomes BLANK_IMAGE
                            // first, so occurrences of BLANK_IMAGE, not the template marker, are
                            // replaced with hasSignUrl.
                            if (!TextUtils.isEmpty(hasSignUrl)) {
                                NAME_URL = BLANK_IMAGE;
                                htmlUrl = htmlUrl.replace(NAME_URL, hasSignUrl);
                            } else {
                                // The marker is replaced before NAME_URL changes, so this search
                                // still finds the template marker; the SIGN_URL handler later
                                // finds the blank image instead.
                                htmlUrl = htmlUrl.replace(NAME_URL, BLANK_IMAGE);
                                NAME_URL = BLANK_IMAGE;
                            }
                            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);
                        } else {
                            // Signing stays disabled when the contract fails to load, either on a
                            // non-200 code or on a request error.
                            btn_sign.setEnabled(false);
                            showToast(stringBaseBean.getMsg());
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String errorMessage) {
                        hideLoadingDialog();
                        btn_sign.setEnabled(false);
                    }
                });
        addDispose(disposable);
    }


    /**
     * 专门用来处理重签名的问题
     */
    private void initContractByid() {
        String receipt_detail = "";
        if (getIntent() != null) {
            receipt_detail = getIntent().getStringExtra("receipt_detail");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("sequenceNbr", sequenceNbr);
        Disposable disposable = RetrofitService.getInstance().createShowApi().getRecycContractBySequenceNbr(param)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) throws Exception {
                        hideLoadingDialog();
                        if (stringBaseBean.getCode() == 200) {
                            htmlUrl = stringBaseBean.getData();
                            // On the re-sign path NAME_URL is already BLANK_IMAGE, so a signUrl
                            // from the intent replaces that image; otherwise the image is replaced
                            // by itself and the page keeps the blank slot.
                            if (!TextUtils.isEmpty(signUrl)) {
                                htmlUrl = htmlUrl.replace(NAME_URL, signUrl);
                            } else {
                                htmlUrl = htmlUrl.replace(NAME_URL, BLANK_IMAGE);
                                NAME_URL = BLANK_IMAGE;
                            }
                            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);
                        } else {
                            btn_sign.setEnabled(false);
                            showToast(stringBaseBean.getMsg());
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String errorMessage) {
                        hideLoadingDialog();
                        btn_sign.setEnabled(false);
                    }
                });
        addDispose(disposable);
    }

    /**
     * 获取合同信息
     */
    private void initCreditContract(int commodity_id, int sku_code, int addressId) {
        Map<String, Object> param = new HashMap<>();
        param.put("commodity_id", commodity_id);
        param.put("sku_code", sku_code);
        param.put("addressId", addressId);
        // Read here so hasSignUrl is set before the response callback tests it.
        hasSignUrl = getIntent().getStringExtra("hasSignUrl");
        Disposable disposable = RetrofitService.getInstance().createShowApi().getCreditContract(param).compose(Transformer.io_main()).subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> stringBaseBean) throws Exception {
                hideLoadingDialog();
                // A non-200 answer disables signing and shows the server message without loading
                // any page.
                if (stringBaseBean.getCode() != 200) {
                    btn_sign.setEnabled(false);
                    showToast(stringBaseBean.getMsg());
                    return;
                }
                Log.e(TAG, stringBaseBean.getData());
                htmlUrl = stringBaseBean.getData();
                //替换为出参中的链接地址.如果存在重签字那么就替换掉重签的字，签字替换链接
                if (!TextUtils.isEmpty(signUrl)) {  //signUrl这个数值是从合同签署状态传递过来的，如果是正常流程，则这里为null
                    htmlUrl = htmlUrl.replace(NAME_URL, signUrl);
                } else if (!TextUtils.isEmpty(hasSignUrl)) { //hasSignUrl 只有已经使用过那么就直接替换合同里面的收集名称图片
                    NAME_URL = BLANK_IMAGE;
                    htmlUrl = htmlUrl.replace(NAME_URL, hasSignUrl);
                } else {   //如果没有签名，那么至少也是要显示一个空白
                    htmlUrl = htmlUrl.replace(NAME_URL, BLANK_IMAGE);
                    NAME_URL = BLANK_IMAGE;
                }
                web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

            }
        }, new OnErrorCallBack() {
            @Override
            public void error(int code, String errorMessage) {
                hideLoadingDialog();
                // Request errors show a generic error string rather than a server message, and
                // disable signing.
                showToast(R.string.error_data);
                btn_sign.setEnabled(false);
            }
        });
        addDispose(disposable);
    }


    private void showUsedSignDialog(String hitorySignUrl) {
        // Confirming in the dialog reuses the earlier signature. It is remembered and posted on
        // SIGN_URL, so this activity's own handler applies it exactly like a fresh upload.
        // Declining leaves the page unchanged.
        signDialog = new SignDialog(ContractActivity.this, hitorySignUrl, isCameraConfirm -> {
            if (isCameraConfirm) {
                nativeSaveSignUrl = hitorySignUrl;
                Messenger.getDefault().send(hitorySignUrl, "SIGN_URL");
            }
        });
        if (signDialog != null) {
            signDialog.show();
        }
    }

    private void initWebView() {
        // Scripts run in the contract page. The wide viewport and overview mode scale the page to
        // fit the screen width.
        web_html.getSettings().setJavaScriptEnabled(true);
        web_html.getSettings().setLoadsImagesAutomatically(true);
        web_html.getSettings().setBlockNetworkImage(false);
        web_html.getSettings().setUseWideViewPort(true);
        web_html.getSettings().setLoadWithOverviewMode(true);
        web_html.requestFocus();
        web_html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//打开连接
                // Links followed from the contract open in this same WebView instead of being
                // handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops later SIGN_URL posts from reaching this finished screen. Dismissing
        // the dialog keeps it from outliving its window.
        Messenger.getDefault().unregister(this);
        if (signDialog != null) {
            signDialog.dismiss();
        }
        super.onDestroy();
    }
}
