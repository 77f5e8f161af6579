// Stand-in for the bottombar module's BottomBarItem (not served here): one tab with icon, text and an unread badge; BottomBarLayout switches it between the normal and the checked look.
package bottombarlib.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends FrameLayout {

    private final ImageView icon;
    private final TextView text;
    private final TextView badge;
    private int normalIcon;
    private int checkedIcon;
    private int normalColor = 0xFF666666;
    private int checkedColor = 0xFFFF9933;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (5 * density);
        column.setPadding(0, pad, 0, pad);
        icon = new ImageView(context);
        int size = (int) (24 * density);
        column.addView(icon, new LinearLayout.LayoutParams(size, size));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        column.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        int badgeSize = (int) (16 * density);
        badge.setMinWidth(badgeSize);
        badge.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        GradientDrawable red = new GradientDrawable();
        red.setColor(0xFFF23030);
        red.setCornerRadius(badgeSize / 2f);
        badge.setBackground(red);
        badge.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, badgeSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = (int) (22 * density);
        badgeParams.topMargin = (int) (2 * density);
        addView(badge, badgeParams);
    }

    void setup(String title, int normalColor, int checkedColor, int normalIcon, int checkedIcon) {
        text.setText(title);
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        this.normalIcon = normalIcon;
        this.checkedIcon = checkedIcon;
        setChecked(false);
    }

    void setChecked(boolean checked) {
        text.setTextColor(checked ? checkedColor : normalColor);
        int res = checked ? checkedIcon : normalIcon;
        if (res != 0) icon.setImageResource(res);
    }

    /** Shows the count on the badge (99+ above 99); 0 or less hides it. */
    public void setUnreadNum(int unreadNum) {
        if (unreadNum <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        badge.setVisibility(View.VISIBLE);
    }
}
