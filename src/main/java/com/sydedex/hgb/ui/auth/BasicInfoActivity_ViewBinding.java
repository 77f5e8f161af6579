/*
 * Wires the views of BasicInfoActivity's layout into the activity's fields and routes their events
 * back to it, following ButterKnife's Unbinder contract. The constructor looks up each required
 * view in the source hierarchy and assigns it to the target. For the seven views that get a
 * listener, it keeps a private reference so unbind can detach that listener later. btn_next,
 * tv_education, tv_occupation, tv_city and tv_income forward clicks to onClickListener, while
 * tv_email and tv_detailAddress forward every text change to onTextChange. unbind may run only
 * once after construction: it nulls the target's view fields and removes each listener attached
 * here.
 */
package com.sydedex.hgb.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class BasicInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private BasicInfoActivity target;

    /**
     * Views held only so unbind can clear the listeners attached to them; each pairs with one
     * bound field, for example this one holds btn_next.
     */
    private View view7f0900b4;
    private View view7f0904df;
    private View view7f090538;
    private View view7f0904e1;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher view7f0904e1TextWatcher;
    private View view7f0904b5;
    private View view7f090500;
    private View view7f0904d5;
    private TextWatcher view7f0904d5TextWatcher;

    /**
     * Searches the whole window's decor view for every id, so the activity's content must already
     * be set, or the required lookups throw.
     */
    public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is absent from source, and castView throws if the
     * view has the wrong type; the field name string goes into that message, so a layout missing
     * any of these views fails here instead of later with a null.
     */
    public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
        this.target = target;

        View view;
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        // Looked up as a plain View first so the same object can be cast into the field and also
        // stored for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickListener'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        view7f0900b4 = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
        // double tap reaches onClickListener once; the activity tells the clickable views apart by
        // the view p0 it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Display-only views: they are bound to fields but get no listener, so unbind only nulls
        // them.
        target.tv_nickName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_nation = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_nation, "field 'tv_nation'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_birthDay = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_birthDay, "field 'tv_birthDay'", TextView.class);
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_education, "field 'tv_education' and method 'onClickListener'");
        target.tv_education = Utils.castView(view, com.sydedex.hgb.R.id.tv_education, "field 'tv_education'", TextView.class);
        view7f0904df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_occupation, "field 'tv_occupation' and method 'onClickListener'");
        target.tv_occupation = Utils.castView(view, com.sydedex.hgb.R.id.tv_occupation, "field 'tv_occupation'", TextView.class);
        view7f090538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // The email input is bound as an EditText, and its watcher reports the text after every
        // edit.
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_email, "field 'tv_email' and method 'onTextChange'");
        target.tv_email = Utils.castView(view, com.sydedex.hgb.R.id.tv_email, "field 'tv_email'", EditText.class);
        view7f0904e1 = view;
        view7f0904e1TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Passes the whole current text, not just the changed range, so typing "b" into
                // "a" hands onTextChange "ab"; the before and after callbacks are left empty.
                target.onTextChange(charSequence);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(view7f0904e1TextWatcher);
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_city, "field 'tv_city' and method 'onClickListener'");
        target.tv_city = Utils.castView(view, com.sydedex.hgb.R.id.tv_city, "field 'tv_city'", TextView.class);
        view7f0904b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_income, "field 'tv_income' and method 'onClickListener'");
        target.tv_income = Utils.castView(view, com.sydedex.hgb.R.id.tv_income, "field 'tv_income'", TextView.class);
        view7f090500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Wired the same way as tv_email; both watchers call the same onTextChange, which gets
        // only the text and cannot tell which field changed.
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_detailAddress, "field 'tv_detailAddress' and method 'onTextChange'");
        target.tv_detailAddress = Utils.castView(view, com.sydedex.hgb.R.id.tv_detailAddress, "field 'tv_detailAddress'", EditText.class);
        view7f0904d5 = view;
        view7f0904d5TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onTextChange(charSequence);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(view7f0904d5TextWatcher);
    }

    @Override
    public void unbind() {
        BasicInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity no longer holds references
        // to its views.
        target.title_view = null;
        target.btn_next = null;
        target.tv_nickName = null;
        target.tv_id = null;
        target.tv_nation = null;
        target.tv_sex = null;
        target.tv_birthDay = null;
        target.tv_education = null;
        target.tv_occupation = null;
        target.tv_email = null;
        target.tv_city = null;
        target.tv_income = null;
        target.tv_detailAddress = null;

        // Detaches each listener before dropping the stored view, so the views stop calling back
        // into the activity; each watcher is removed by the exact instance that was added.
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
        view7f0904df.setOnClickListener(null);
        view7f0904df = null;
        view7f090538.setOnClickListener(null);
        view7f090538 = null;
        ((TextView) view7f0904e1).removeTextChangedListener(view7f0904e1TextWatcher);
        view7f0904e1TextWatcher = null;
        view7f0904e1 = null;
        view7f0904b5.setOnClickListener(null);
        view7f0904b5 = null;
        view7f090500.setOnClickListener(null);
        view7f090500 = null;
        ((TextView) view7f0904d5).removeTextChangedListener(view7f0904d5TextWatcher);
        view7f0904d5TextWatcher = null;
        view7f0904d5 = null;
    }
}
