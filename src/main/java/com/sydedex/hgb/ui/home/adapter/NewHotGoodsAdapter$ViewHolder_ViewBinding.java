/*
 * Wires a NewHotGoodsAdapter.ViewHolder's image, bottom bar and root layout from the item view by
 * id; findRequiredViewAsType fails when a view is absent or of another type, naming the field in
 * its message. unbind nulls the holder's three fields and the stored target.
 */
package com.sydedex.hgb.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;

public class NewHotGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewHotGoodsAdapter.ViewHolder target;

    public NewHotGoodsAdapter$ViewHolder_ViewBinding(NewHotGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvGoodsFace = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsFace'", ImageView.class);
        target.mLlBottomview = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.ll_bottomview, "field 'mLlBottomview'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewHotGoodsAdapter.ViewHolder target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvGoodsFace = null;
        target.mLlBottomview = null;
        target.mRootView = null;
    }
}
