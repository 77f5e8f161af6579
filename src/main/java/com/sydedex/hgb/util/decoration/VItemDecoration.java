/*
 * Adds vertical gaps between RecyclerView items: space below each item, and the around margin
 * above the first item and below the last.
 */
package com.sydedex.hgb.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int around;

    public VItemDecoration(int space){
        this.space = space;
    }

    public VItemDecoration(int around, int space){
        this.around = around;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = space;

        // Example with around 20, space 8 and three items: item 0 gets top 20 and bottom 8, item 1
        // bottom 8, and item 2 bottom 20; the one-argument constructor leaves around at 0.
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.top = around;
        }

        if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1){
            outRect.bottom = around;
        }

    }
}
