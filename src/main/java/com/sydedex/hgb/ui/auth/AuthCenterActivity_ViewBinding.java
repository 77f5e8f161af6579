/*
 * Connects AuthCenterActivity's two RecyclerView fields to views in its layout. Construction looks
 * each view up by id and casts it to the field's type, and unbind sets both fields to null. A
 * second unbind call throws IllegalStateException.
 */
package com.sydedex.hgb.ui.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class AuthCenterActivity_ViewBinding implements Unbinder {

    private AuthCenterActivity target;

    public AuthCenterActivity_ViewBinding(AuthCenterActivity target) {
        // With no view given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AuthCenterActivity_ViewBinding(AuthCenterActivity target, View source) {
        this.target = target;
        target.rcv_base_auth = Utils.findRequiredViewAsType(source, R.id.rcv_base_auth, "field 'rcv_base_auth'",RecyclerView.class);
        target.rcv_high_auth = Utils.findRequiredViewAsType(source, R.id.rcv_high_auth, "field 'rcv_high_auth'",RecyclerView.class);
    }

    @Override
    public void unbind() {
        AuthCenterActivity target = this.target;
        // The target is set to null on the first unbind, so calling unbind again hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcv_base_auth = null;
        target.rcv_high_auth = null;
    }
}
