/*
 * Binds the fragment's view fields to the inflated layout: the constructor finds each view by id
 * in the source view, checks it is present and of the expected type, and stores it on the
 * fragment; unbind clears those fields again.
 */
package com.sydedex.hgb.ui.base_ident;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

/**
 * 银行卡绑定
 */
public class BlankCardBindingFragment_ViewBinding implements Unbinder{
    /**
     * Holds the fragment until unbind; being null afterwards is what makes a second unbind fail.
     */
    private BlankCardBindingFragment target;

    public BlankCardBindingFragment_ViewBinding(BlankCardBindingFragment target,View source){
        this.target = target;
        // findRequiredViewAsType fails with the quoted field description when the id is missing
        // from the layout or the view has a different type.
        target.tv_blankCard_rec = Utils.findRequiredViewAsType(source, R.id.tv_blankCard_rec, "field 'tv_blankCard_rec'",TextView.class);
        target.tv_blankCard_name = Utils.findRequiredViewAsType(source,R.id.tv_blankCard_name,"field 'tv_blankCard_name'",TextView.class);
        target.tv_blankCard_branch = Utils.findRequiredViewAsType(source,R.id.tv_blankCard_branch,"field 'tv_blankCard_branch'",TextView.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source,R.id.tv_nickName,"field 'tv_nickName'",TextView.class);
        target.tv_certType = Utils.findRequiredViewAsType(source,R.id.tv_certType,"field 'tv_certType'",TextView.class);
        target.tv_idNo = Utils.findRequiredViewAsType(source,R.id.tv_idNo,"field 'tv_idNo'",TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source,R.id.tv_mobile,"field 'tv_mobile'",TextView.class);
        target.cb_agree = Utils.findRequiredViewAsType(source,R.id.cb_agree,"field 'cb_agree'",CheckBox.class);
        // These two ids resolve through com.cyrevex.hgb.R, the same R class the fragment's @BindView
        // uses for them.
        target.btn_next = Utils.findRequiredViewAsType(source,com.cyrevex.hgb.R.id.btn_next,"field 'btn_next'",Button.class);
        target.txt_login_agreement = Utils.findRequiredViewAsType(source,com.cyrevex.hgb.R.id.txt_login_agreement,"field 'txt_login_agreement'",TextView.class);

    }

    @Override
    public void unbind() {
        BlankCardBindingFragment blankCardFragment = this.target;
        // A second call throws rather than doing nothing, so each binding can be undone only once.
        if (blankCardFragment==null){
            throw new IllegalStateException("Bindings already cleared.");
        }else {
            this.target = null;
            blankCardFragment.tv_blankCard_rec = null;
            blankCardFragment.tv_blankCard_name = null;
            blankCardFragment.tv_blankCard_branch = null;
            blankCardFragment.tv_nickName = null;
            blankCardFragment.tv_certType = null;
            blankCardFragment.tv_idNo = null;
            blankCardFragment.tv_mobile = null;
            blankCardFragment.cb_agree = null;
            blankCardFragment.btn_next = null;
            blankCardFragment.txt_login_agreement = null;
        }
    }
}
