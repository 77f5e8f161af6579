// Stand-in for the actiondialog module's ActionDialogEdit (not served here): a dialog with a title, one input field and two buttons; each button runs its listener and closes it.
package www.actiondialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialogEdit {

    private final Dialog dialog;
    private final TextView title;
    private final EditText editText;
    private final TextView negative;
    private final TextView positive;

    public ActionDialogEdit(Context context) {
        int pad = DialogViews.dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(DialogViews.rounded(context, Color.WHITE));
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));

        title = DialogViews.text(context, 17, DialogViews.TEXT_DARK, true);
        title.setPadding(pad, pad, pad, 0);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        GradientDrawable box = new GradientDrawable();
        box.setStroke(1, DialogViews.LINE);
        box.setCornerRadius(DialogViews.dp(context, 4));
        editText.setBackground(box);
        editText.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(pad, pad, pad, pad);
        root.addView(editText, editParams);

        root.addView(DialogViews.line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int height = DialogViews.dp(context, 46);
        negative = DialogViews.text(context, 16, DialogViews.TEXT_GRAY, false);
        negative.setText("取消");
        positive = DialogViews.text(context, 16, DialogViews.ACCENT, false);
        positive.setText("确定");
        buttons.addView(negative, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(DialogViews.line(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = DialogViews.newDialog(context, root);
        negative.setOnClickListener(closing(null));
    }

    public ActionDialogEdit setTitle(String text) {
        title.setText(text);
        return this;
    }

    public ActionDialogEdit setEditText(String text) {
        editText.setText(text);
        return this;
    }

    public EditText getEditText() {
        return editText;
    }

    public ActionDialogEdit setPositiveButton(String text, final View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(closing(listener));
        return this;
    }

    public ActionDialogEdit setNegativeButton(String text, final View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(closing(listener));
        return this;
    }

    private View.OnClickListener closing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        };
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
