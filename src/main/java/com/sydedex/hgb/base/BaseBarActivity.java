/*
 * Base activity that sets a subclass's layout, makes the status bar white with dark icons, wires
 * the app bar's back button to back navigation and then calls init. Each subclass layout needs a
 * CustomAppBar with id app_bar, or binding the click throws a NullPointerException.
 */
package com.sydedex.hgb.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;

import com.base.core.base.SuperActivity;
import com.base.core.widget.CustomAppBar;
import com.cyrevex.hgb.R;

public abstract class BaseBarActivity extends SuperActivity {

    protected CustomAppBar appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setStatusBarColor(Color.WHITE);
        setStausBarLight();
        appBar = findViewById(R.id.app_bar);
        getAppBar().getIvBack().setOnClickListener(v -> onBackPressed());
        // init runs last so subclasses can rely on the content view and appBar already being set.
        init(savedInstanceState);
    }

    public CustomAppBar getAppBar() {
        return appBar;
    }

    protected void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    protected void setStausBarLight() {
        // setSystemUiVisibility replaces every visibility flag with this one rather than adding it
        // to those already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getLayoutId();
}
