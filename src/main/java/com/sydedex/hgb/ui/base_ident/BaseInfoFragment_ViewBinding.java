/*
 * Binds the eleven views of BaseInfoFragment's layout to its fields by id and attaches no
 * listeners, since the fragment installs its own click handlers in initEvent. Each lookup throws
 * at once if its id is missing from source or the view has the wrong type. unbind may run once; it
 * nulls every field set here, and a second call throws IllegalStateException.
 */
package com.sydedex.hgb.ui.base_ident;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;

public class BaseInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses the null to reject a repeat call.
     */
    private BaseInfoFragment target;

    /**
     * source must be the fragment's inflated view; unlike the activity binding, no constructor
     * falls back to a window.
     */
    public BaseInfoFragment_ViewBinding(BaseInfoFragment target, View source) {
        this.target = target;

        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_nation = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_nation, "field 'tv_nation'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_birthDay = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_birthDay, "field 'tv_birthDay'", TextView.class);
        target.tv_occupation = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_occupation, "field 'tv_occupation'", TextView.class);
        // tv_email and tv_detailAddress are cast only to TextView, which matches the fragment's
        // field types.
        target.tv_email = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_income = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_income, "field 'tv_income'", TextView.class);
        target.tv_detailAddress = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_detailAddress, "field 'tv_detailAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are nulled, so a failure partway
        // through still leaves later calls rejected.
        BaseInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_next = null;
        target.tv_nickName = null;
        target.tv_id = null;
        target.tv_nation = null;
        target.tv_sex = null;
        target.tv_birthDay = null;
        target.tv_occupation = null;
        target.tv_email = null;
        target.tv_city = null;
        target.tv_income = null;
        target.tv_detailAddress = null;
    }
}
