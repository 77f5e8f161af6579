/*
 * A TabLayout subclass that builds one tab per title from a custom layout and restyles tabs as the
 * selection moves. The selected tab's title gets the selected colour and size, fake bold and an
 * indicator image; the tab losing selection reverts to the normal values and has its image
 * cleared. The style setters return the instance for chaining and are only read when a tab is
 * created or changes selection, so they belong before setTitle. Selecting a tab also moves an
 * attached ViewPager to the same position.
 */
package com.sydedex.hgb.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydedex.hgb.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends TabLayout {

    public final String TAG = this.getClass().getName();
    private List<String> titles;
    private int textColor;
    private int textColorSelected;
    /**
     * Default sizes are in sp, as TextView.setTextSize(float) takes them.
     */
    private float textSize = 14.4f;
    private float textSizeSelected = 16.32f;
    private ViewPager viewPager;

    public MyTabLayout(Context context) {
        super(context);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by every constructor; colours are resolved once here from resources, so later theme
     * changes need setTextColor.
     */
    private void init(Context context) {
        titles = new ArrayList<>();
        textColor = ContextCompat.getColor(context, R.color.color_262537);
        textColorSelected = ContextCompat.getColor(context, R.color.color_212121);
        //tab切换监听
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view, such as ones added other than through setTitle, are
                // skipped entirely.
                if (tab != null && tab.getCustomView() != null) {
                    Log.e(TAG, "onTabSelected = " + tab.getPosition());
                    TextView tvTilte = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tvTilte.setTextColor(textColorSelected);
                    tvTilte.setTextSize(textSizeSelected);
                    tvTilte.getPaint().setFakeBoldText(true);
                    ImageView ivIndicator = tab.getCustomView().findViewById(R.id.iv_indicator);
                    ivIndicator.setImageResource(R.drawable.tab_indicator);
                    //viewPager切换
                    if (viewPager != null) viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTilte = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tvTilte.setTextColor(textColor);
                    tvTilte.setTextSize(textSize);
                    tvTilte.getPaint().setFakeBoldText(false);
                    ImageView ivIndicator = tab.getCustomView().findViewById(R.id.iv_indicator);
                    // Resource id 0 clears the indicator image rather than loading one.
                    ivIndicator.setImageResource(0);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Appends tabs without removing existing ones, so a second call duplicates the strip. The
     * custom view is set before addTab because the library selects the first tab added to an empty
     * layout, and the listener needs the view to style it.
     */
    public void setTitle(List<String> titles) {
        this.titles = titles;
        TextView tvTitle;
        for (String title : this.titles) {
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.layout_tablayout);
            if (tab.getCustomView() != null) {
                tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tvTitle.setText(title);
                tvTitle.setTextColor(textColor);
                tvTitle.setTextSize(textSize);
            }
            this.addTab(tab);
        }
    }

    /**
     * Only tabs created or restyled after this call pick up the new sizes.
     */
    public MyTabLayout setTextSize(float textSize, float textSizeSelected) {
        this.textSize = textSize;
        this.textSizeSelected = textSizeSelected;
        return this;
    }

    public MyTabLayout setTextColor(int textColor, int textColorSelected) {
        this.textColor = textColor;
        this.textColorSelected = textColorSelected;
        return this;
    }

    /**
     * Kept for the selection listener; this class adds no page listener, so swiping pages is not
     * reflected here.
     */
    public MyTabLayout setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }
}
