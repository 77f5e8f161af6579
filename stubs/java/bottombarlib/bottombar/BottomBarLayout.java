// Stand-in for the bottombar module's BottomBarLayout (not served here): a row of BottomBarItem tabs built from Tab descriptions; a tap or setCurrentItem checks one tab and reports it to OnTabCheckListener.
package bottombarlib.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    public interface OnTabCheckListener {
        void onTabSelected(BottomBarItem bottomBarItem, int position);
    }

    public static class Tab {
        private String text;
        private int color = 0xFF666666;
        private int checkedColor = 0xFFFF9933;
        private int normalIcon;
        private int pressedIcon;

        public Tab setText(String text) {
            this.text = text;
            return this;
        }

        public Tab setColor(int color) {
            this.color = color;
            return this;
        }

        public Tab setCheckedColor(int checkedColor) {
            this.checkedColor = checkedColor;
            return this;
        }

        public Tab setNormalIcon(int normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public Tab setPressedIcon(int pressedIcon) {
            this.pressedIcon = pressedIcon;
            return this;
        }
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private OnTabCheckListener listener;
    private int current = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
    }

    public void addTab(Tab tab) {
        BottomBarItem item = new BottomBarItem(getContext());
        item.setup(tab.text, tab.color, tab.checkedColor, tab.normalIcon, tab.pressedIcon);
        final int position = items.size();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != current) setCurrentItem(position);
            }
        });
        items.add(item);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.listener = listener;
    }

    /** Checks the tab and reports it, also when it was already checked. */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) return;
        current = position;
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == position);
        if (listener != null) listener.onTabSelected(items.get(position), position);
    }

    public BottomBarItem getBottomItem(int position) {
        return items.get(position);
    }
}
