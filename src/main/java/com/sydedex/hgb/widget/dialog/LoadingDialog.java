/*
 * A loading dialog whose view is inflated and looked up in the constructor, so its views exist
 * before show(). show() then places the text stored by setLoading into the label.
 */
package com.sydedex.hgb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class LoadingDialog extends Dialog {

    private String loadingText;
    private TextView tvLoading;
    private ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        createLoadingDialog(context);
    }

    private void createLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_c, null);
        progressBar = view.findViewById(R.id.pb_loading);
        tvLoading = view.findViewById(R.id.tv_loading);
        setCanceledOnTouchOutside(false);
        // The content view fills the dialog window in both directions.
        setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        super.show();
        // Null or empty text keeps the layout's label; text set after show() appears only at the
        // next show().
        if (!TextUtils.isEmpty(loadingText)){
            tvLoading.setText(loadingText);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns this so the call can be chained straight into show().
     */
    public LoadingDialog setLoading(String loading){
        this.loadingText = loading;
        return this;
    }
}
