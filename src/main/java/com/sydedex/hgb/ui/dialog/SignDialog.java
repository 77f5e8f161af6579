/*
 * Previews a saved signature image loaded from a URL and lets the user confirm it, redo it or
 * close the dialog. Confirming reports back through UseSignListener. Redoing opens SignActivity
 * instead and does not call the listener. All three controls dismiss the dialog.
 */
package com.sydedex.hgb.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.dialog.FullScreenDialog;
import com.bumptech.glide.Glide;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.contract.SignActivity;

public class SignDialog extends FullScreenDialog {

    private ImageView iv_sign;
    private TextView tv_confirm, tv_reSign;
    private String saveSignUrl;


    private UseSignListener listener;
    private FrameLayout fm_close;

    public SignDialog(Context context, String saveSignUrl, UseSignListener listener) {
        super(context);
        this.saveSignUrl = saveSignUrl;
        this.listener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_sign);
        fm_close = findViewById(R.id.fm_close);
        iv_sign = findViewById(R.id.iv_sign);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_reSign = findViewById(R.id.tv_reSign);
        // Glide loads the image asynchronously into iv_sign, so the preview can appear after the
        // dialog is already showing.
        Glide.with(context).load(saveSignUrl).into(iv_sign);
        fm_close.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.useSign(true);
            }
            dismiss();
        });
        tv_reSign.setOnClickListener(v -> {
            Intent intent = new Intent(context, SignActivity.class);
            context.startActivity(intent);
            dismiss();
        });
    }

    /**
     * Callback for the confirm button. Within this dialog it is only ever called with true.
     */
    public interface UseSignListener {
        void useSign(boolean use);
    }
}
