/*
 * Binds SuggestionActivity's views from a root view, which defaults to the decor view, and wires
 * the photo tile and submit button to onClickListener. Each click goes through a debouncing
 * listener. unbind clears every field, detaches both click listeners and can succeed only once.
 */
package com.sydedex.hgb.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SuggestionActivity_ViewBinding implements Unbinder {
    private SuggestionActivity target;
    private View selectPhotoView;
    private View submitView;

    public SuggestionActivity_ViewBinding(SuggestionActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public SuggestionActivity_ViewBinding(SuggestionActivity target, View source){
        this.target = target;
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.et_content = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.et_content, "field 'et_content'", EditText.class);
        target.rcv_photo = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rcv_photo, "field 'rcv_photo'", RecyclerView.class);
        // A single lookup serves both the rl_select_photo field and its click handler, so the view
        // is kept to detach the listener later.
        View view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rl_select_photo, "field 'rl_select_photo' and method 'onClickListener'");
        target.rl_select_photo = Utils.castView(view, com.sydedex.hgb.R.id.rl_select_photo, "field 'rl_select_photo'", RelativeLayout.class);
        selectPhotoView = view;
        // Clicks are debounced and forwarded to onClickListener, which tells the two buttons apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
        target.tv_photo_num = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
        target.tfl_tag = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tfl_tag, "field 'tfl_tag'", TagFlowLayout.class);
        // The submit button gets only a click handler and no field; submitView is kept so unbind
        // can remove it.
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.btn_submit, "method 'onClickListener'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
    }

    @Override
    public void unbind(){
        SuggestionActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title_view = null;
        target.et_content = null;
        target.rcv_photo = null;
        target.rl_select_photo = null;
        target.tv_photo_num = null;
        target.tfl_tag = null;
        // Removing both listeners stops the views from calling back into the activity after
        // unbinding.
        selectPhotoView.setOnClickListener(null);
        selectPhotoView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
