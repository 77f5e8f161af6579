// Stand-in for the actiondialog module's ActionDialog (not served here): a confirm dialog with title, message and up to two buttons; a button runs its listener (if any) and closes the dialog.
package www.actiondialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialog {

    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final View buttonLine;
    private final LinearLayout buttons;
    private final TextView negative;
    private final View middleLine;
    private final TextView positive;

    public ActionDialog(Context context) {
        int pad = DialogViews.dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(DialogViews.rounded(context, Color.WHITE));
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));

        title = DialogViews.text(context, 17, DialogViews.TEXT_DARK, true);
        title.setPadding(pad, pad, pad, 0);
        title.setVisibility(View.GONE);
        message = DialogViews.text(context, 15, DialogViews.TEXT_DARK, false);
        message.setPadding(pad, pad / 2, pad, 0);
        message.setVisibility(View.GONE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLine = DialogViews.line(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = pad;
        root.addView(buttonLine, lineParams);

        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int height = DialogViews.dp(context, 46);
        negative = DialogViews.text(context, 16, DialogViews.TEXT_GRAY, false);
        positive = DialogViews.text(context, 16, DialogViews.ACCENT, false);
        middleLine = DialogViews.line(context);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(middleLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);

        dialog = DialogViews.newDialog(context, root);
    }

    public ActionDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionDialog setPositiveButton(String text) {
        return setPositiveButton(text, null);
    }

    public ActionDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bind(positive, text, listener);
        return this;
    }

    public ActionDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bind(negative, text, listener);
        return this;
    }

    public ActionDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        boolean both = negative.getVisibility() == View.VISIBLE && positive.getVisibility() == View.VISIBLE;
        boolean any = negative.getVisibility() == View.VISIBLE || positive.getVisibility() == View.VISIBLE;
        middleLine.setVisibility(both ? View.VISIBLE : View.GONE);
        buttonLine.setVisibility(any ? View.VISIBLE : View.GONE);
        buttons.setVisibility(any ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
