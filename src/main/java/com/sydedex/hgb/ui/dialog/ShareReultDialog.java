/*
 * Shows a translucent dialog with one text field that displays the string passed in. Only the
 * constructor taking that string fills the layout. The theme constructor on its own leaves the
 * dialog empty.
 */
package com.sydedex.hgb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class ShareReultDialog extends Dialog {
    private String smallRed;
    private Context context;

    public ShareReultDialog(Context context, String smallRed) {
        this(context,R.style.TranslucentDialog);
        this.context = context;
        this.smallRed = smallRed;
        init();
    }

    public ShareReultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init() {
        setContentView(R.layout.dialog_share_result);
        TextView tv_smallRed = findViewById(R.id.tv_smallRed);
        tv_smallRed.setText(smallRed);
    }
}
