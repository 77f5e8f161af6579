// Stand-in for the actiondialog module's ActionDialogSheet (not served here): a bottom sheet with a title, a list of items and a cancel button; an item runs its listener and leaves closing to it.
package www.actiondialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialogSheet {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView title;
    private final LinearLayout items;

    public ActionDialogSheet(Context context) {
        this.context = context;
        int pad = DialogViews.dp(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackground(DialogViews.rounded(context, Color.WHITE));
        title = DialogViews.text(context, 13, DialogViews.TEXT_GRAY, false);
        title.setPadding(pad, pad + pad / 2, pad, pad + pad / 2);
        title.setVisibility(View.GONE);
        items.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = DialogViews.text(context, 17, DialogViews.ACCENT, true);
        cancel.setText("取消");
        cancel.setBackground(DialogViews.rounded(context, Color.WHITE));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 50));
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);

        dialog = DialogViews.newDialog(context, root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public ActionDialogSheet setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    /** which is the item's position, counted from 0 in the order the items were added. */
    public ActionDialogSheet addSheetItem(String text, int color, final OnSheetItemClickListener listener) {
        final int which = (items.getChildCount() - 1) / 2;
        items.addView(DialogViews.line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView item = DialogViews.text(context, 17, color, false);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(which);
            }
        });
        items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 50)));
        return this;
    }

    /** Removes the title and every item, so the sheet can be filled again. */
    public void reset() {
        items.removeViews(1, items.getChildCount() - 1);
        title.setText("");
        title.setVisibility(View.GONE);
    }

    public void show() {
        if (items.getChildCount() > 1) {
            items.getChildAt(1).setVisibility(title.getVisibility());
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
