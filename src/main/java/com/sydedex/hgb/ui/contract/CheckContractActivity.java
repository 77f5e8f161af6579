/*
 * Shows a server-supplied HTML document in a WebView, picking which request to make from the
 * integer "contractClass" intent extra. initData binds the title, configures the WebView, reads
 * the extras, then calls exactly one loader. Each loader shows a loading dialog, subscribes via
 * Transformer.io_main and addDispose, and hides the dialog in both the success and error
 * callbacks. On success the returned string is loaded as inline HTML. The two sequenceNbr loaders
 * first substitute the signUrl extra into a placeholder.
 */
package com.sydedex.hgb.ui.contract;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import java.util.HashMap;
import java.util.Map;

public class CheckContractActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(com.sydedex.hgb.R.id.web_html)
    WebView web_html;
    /**
     * Holds the HTML markup returned by the last request, not an address; each success callback
     * overwrites it.
     */
    String htmlUrl;
    private int contractClass;
    private String signUrl;
    /**
     * Placeholder token inside contract HTML that is replaced with signUrl before display.
     */
    private static final String NAME_URL = "#{name_url}";


    @Override
    public int initView() {
        return com.sydedex.hgb.R.layout.activity_checkcontract;
    }

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        // The WebView is configured before any request starts, so settings and the link handler
        // already apply when the first response arrives.
        initWebView();
        Intent intent = getIntent();
        String sequenceNbr = intent.getStringExtra("sequence_nbr");
        // A missing extra defaults to 0, which selects initRecylerContract.
        contractClass = intent.getIntExtra("contractClass", 0);
        signUrl = intent.getStringExtra("signUrl");
        String className = intent.getStringExtra("CONTRACT_CLASS_NAME");
        // For case 7 this title is replaced again by checkAgreement with the AGREEMENT_TITLE
        // extra.
        title_view.setTitleText(className);
        // Values 2, negatives and anything above 8 match no branch, so no request is made and the
        // WebView stays empty under the title.
        if (contractClass == 0) {
            initRecylerContract(sequenceNbr);
        } else if (contractClass == 1) {
            initMallContract(sequenceNbr);
        } else if (contractClass == 3) {
            initInviteRule();
        } else if (contractClass == 4) {
            initInviteRule2();
        } else if (contractClass == 5) {
            initProductRule();
        } else if (contractClass == 6) {
            initRecylertRule();
        } else if (contractClass == 7) {
            checkAgreement();
        } else if (contractClass == 8) {
            getFuliRule();
        }
    }

    private void checkAgreement() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The agreement title both labels the screen and is sent as the "title" request parameter
        // that selects the template.
        String agreenMentType = getIntent().getStringExtra("AGREEMENT_TITLE");
        title_view.setTitleText(agreenMentType);
        params.put("title", agreenMentType);
        addDispose(RetrofitService.getInstance().createShowApi().getProtocolTemplateContent(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            htmlUrl = baseBean.getData();
            // The markup is loaded as data with no base URL rather than navigated to, so nothing
            // is fetched for the page itself.
            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void initProductRule() {
        showLoadingDialog();
        String skuCode = getIntent().getStringExtra("skuCode");
        Map<String, Object> params = new HashMap<>();
        params.put("skuCode", skuCode);
        addDispose(RetrofitService.getInstance().createShowApi().getProductContractRule(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            // Logs the whole response body at error level under TAG.
            Log.e(TAG, baseBean.getData());
            htmlUrl = baseBean.getData();
            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void initRecylertRule() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // No parameters are sent; the rule request is the same for every caller.
        addDispose(RetrofitService.getInstance().createShowApi().getRecyclingContractRule(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            Log.e(TAG, baseBean.getData());
            htmlUrl = baseBean.getData();
            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void getFuliRule() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi().getFuliRule(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            Log.e(TAG, baseBean.getData());
            htmlUrl = baseBean.getData();
            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void initInviteRule() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi().getInviteRule(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            Log.e(TAG, baseBean.getData());
            htmlUrl = baseBean.getData();
            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void initInviteRule2() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi().getInviteRule2(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            Log.e(TAG, baseBean.getData());
            htmlUrl = baseBean.getData();
            web_html.loadDataWithBaseURL(null, htmlUrl, "text/html", "UTF-8", null);

        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void initMallContract(String sequenceNbr) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The contract is looked up by the sequence_nbr intent extra, sent as "sequenceNbr".
        params.put("sequenceNbr", sequenceNbr);
        addDispose(RetrofitService.getInstance().createShowApi().getMallContractBySequenceNbr(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            Log.e(TAG, baseBean.getData());
            htmlUrl = baseBean.getData();
            // String.replace needs non-null text and replacement, so this relies on both the
            // response data and the signUrl extra being present; for example "<img
            // src='#{name_url}'>" with signUrl "a.png" becomes "<img src='a.png'>", and every
            // occurrence is replaced.
            String signUrl2 = htmlUrl.replace(NAME_URL, signUrl);
            web_html.loadDataWithBaseURL(null, signUrl2, "text/html", "UTF-8", null);
        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    /**
     * 检测合同模板数据
     */
    private void initRecylerContract(String sequenceNbr) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("sequenceNbr", sequenceNbr);
        addDispose(RetrofitService.getInstance().createShowApi().getRecycContractBySequenceNbr(params).compose(Transformer.io_main()).subscribe(baseBean -> {
            hideLoadingDialog();
            // Any exception here, such as a null response body or null signUrl, is only printed,
            // leaving the dialog hidden and the page blank.
            try {
                htmlUrl = baseBean.getData();
                String signUrl2 = htmlUrl.replace(NAME_URL, signUrl);
                web_html.loadDataWithBaseURL(null, signUrl2, "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, new OnErrorCallBack() {
            @Override
            public void error(int errorcode, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    private void initWebView() {

        // JavaScript is on so scripts embedded in the returned HTML can run.
        web_html.getSettings().setJavaScriptEnabled(true);  //支持js
        web_html.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        // Wide viewport with overview mode lays the page out at its own width and then zooms out
        // to fit the screen.
        web_html.getSettings().setUseWideViewPort(true); //扩大比例的缩放
        web_html.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        web_html.getSettings().setBlockNetworkImage(false);  //显示网络图片
        web_html.requestFocus();
        web_html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped in the page loads inside this same WebView; returning true
                // tells the WebView the app has handled the navigation.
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
}
