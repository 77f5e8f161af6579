/*
 * Binds PhotoPreActivity's title_view and iv_pre fields from a root view, which defaults to the
 * window's decor view. Each lookup fails if the view is absent or of the wrong type. unbind clears
 * both fields and the target, and can succeed only once.
 */
package com.sydedex.hgb.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class PhotoPreActivity_ViewBinding implements Unbinder {
    private PhotoPreActivity target;

    public PhotoPreActivity_ViewBinding(PhotoPreActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public PhotoPreActivity_ViewBinding(PhotoPreActivity target, View source){
        this.target = target;
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.iv_pre = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    }

    @Override
    public void unbind(){
        PhotoPreActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title_view = null;
        target.iv_pre = null;
    }

}
