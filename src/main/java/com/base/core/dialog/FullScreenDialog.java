package com.base.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Dialog without a title whose window fills the screen over a transparent background, so the
 * content layout draws the whole page. Subclasses set their layout in the constructor.
 */
public class FullScreenDialog extends Dialog {

    protected Context context;

    public FullScreenDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The title feature must be dropped before the subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** The dialog theme sets the window back to wrap-content when the content is set: full screen again on show. */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
