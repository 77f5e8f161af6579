/*
 * Asks the user to enable location access. One control hands off to the caller's permission flow
 * and the other simply closes the dialog. Only the listener constructor applies the dialogRadios
 * theme and builds the content. The theme-only constructor leaves the dialog without a layout.
 */
package com.sydedex.hgb.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.core.base.BaseNormalDialog;
import com.base.core.common.RxManager;
import com.sydedex.hgb.R;
import com.sydedex.hgb.presenter.OpenPermissionsListener;

public class SettingLocationDialog extends BaseNormalDialog {
    private Context context;
    private String TAG = SettingLocationDialog.class.getSimpleName();
    protected RxManager mRxManager = new RxManager();
    private OpenPermissionsListener openPermissionsListener;

    public SettingLocationDialog(Context context, int theme) {
        super(context, theme);
    }

    public SettingLocationDialog(Context context, OpenPermissionsListener openPermissionsListener) {
        this(context, R.style.dialogRadios);
        this.context = context;
        this.openPermissionsListener = openPermissionsListener;
        init();
    }

    private void init() {
        setContentView(R.layout.setting_window);
        LinearLayout ll_setting = findViewById(R.id.ll_setting);
        TextView tv_use = findViewById(R.id.tv_use);
        // The dialog dismisses itself before notifying, so the listener's settings flow starts
        // with this dialog already closed. With a null listener the tap only closes it.
        ll_setting.setOnClickListener(v -> {
            dismiss();
            Log.e(TAG, "那我就强制用户去开启地理位置的权限");
            if (openPermissionsListener != null) {
                openPermissionsListener.openLocationSetting();
            }
        });
        tv_use.setOnClickListener(v -> {
            dismiss();
        });
    }
}
