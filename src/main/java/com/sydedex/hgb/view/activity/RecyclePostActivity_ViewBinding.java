/*
 * Binds the views of a RecyclePostActivity's inflated layout into the activity's fields and routes
 * clicks on nine of those views to the activity's single onClickListener method. The constructor
 * looks up each id under a root view and assigns the typed result to a target field. For clickable
 * views it also attaches a debouncing listener and keeps the view in a private field. unbind later
 * uses those kept views to detach the listeners and nulls every bound field, so it must run at
 * most once per instance.
 */
package com.sydedex.hgb.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class RecyclePostActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: unbind sets it to null, and a second unbind call sees
     * null and throws.
     */
    private RecyclePostActivity target;

    /**
     * Only views that received a click listener are kept here, because unbind needs them to detach
     * those listeners; views bound to fields alone are not tracked.
     */
    private View viewSelectDate;
    private View viewInvoiceNum;
    private View viewCourierCompany;
    private View viewTipFill;
    private View viewChooseAddress;
    private View viewConsigneeInfo1;
    private View viewSubmit;
    private View viewPing;
    private View viewPath;

    /**
     * Searches the window's decor view, so the activity's content view must already be set; any
     * required id that is not found makes the lookup throw instead of leaving a null field.
     */
    public RecyclePostActivity_ViewBinding(RecyclePostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root of every lookup, and all fields and listeners are assigned
     * inside this constructor, so the target is fully bound once it returns.
     */
    public RecyclePostActivity_ViewBinding(final RecyclePostActivity target, View source) {
        this.target = target;

        View view;
        // Uses the imported R (com.cyrevex.hgb), unlike the fully qualified com.sydedex.hgb.R used for
        // most ids, so both id sets must resolve in the inflated layout.
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.tv_productName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_productName, "field 'tv_productName'", TextView.class);
        target.tv_productPrice = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_product_price, "field 'tv_productPrice'", TextView.class);
        target.rcv_mobile =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rcv_mobile, "field 'rcv_mobile'", RecyclerView.class);
        // One lookup serves both jobs: the found view is cast into the target field and also used
        // as the click source, so the id is searched only once.
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_select_date, "field 'tv_select_date' and method 'onClickListener'");
        target.tv_select_date =  Utils.castView(view, com.sydedex.hgb.R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
        viewSelectDate = view;
        // The debouncing listener ignores rapid repeated clicks. Every listener here calls the
        // same target method with the clicked view, so the activity must tell the sources apart
        // from that argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_invoice_num, "field 'tv_invoice_num' and method 'onClickListener'");
        target.tv_invoice_num =  Utils.castView(view, com.sydedex.hgb.R.id.tv_invoice_num, "field 'tv_invoice_num'", TextView.class);
        viewInvoiceNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_courierCompany, "field 'tv_courierCompany' and method 'onClickListener'");
        target.tv_courierCompany =  Utils.castView(view, com.sydedex.hgb.R.id.tv_courierCompany, "field 'tv_courierCompany'", TextView.class);
        viewCourierCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        // The EditText is bound as a field only and gets no click listener, so it is not kept for
        // unbind.
        target.tv_tracking_num =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_tracking_num, "field 'tv_tracking_num'", EditText.class);
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_tip_fill, "field 'tv_tip_fill' and method 'onClickListener'");
        target.tv_tip_fill =  Utils.castView(view, com.sydedex.hgb.R.id.tv_tip_fill, "field 'tv_tip_fill'", TextView.class);
        viewTipFill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        // Also resolved through the imported R rather than com.sydedex.hgb.R.
        target.tv_address =  Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_postCode =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_postCode, "field 'tv_postCode'", TextView.class);
        target.tv_recip_name =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_recip_name, "field 'tv_recip_name'", TextView.class);
        target.tv_mobile =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.ll_consignee_info =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.ll_consignee_info, "field 'll_consignee_info'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tvChooseAddress, "field 'tvChooseAddress' and method 'onClickListener'");
        target.tvChooseAddress =  Utils.castView(view, com.sydedex.hgb.R.id.tvChooseAddress, "field 'tvChooseAddress'", LinearLayout.class);
        viewChooseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.ll_consignee_info1, "field 'll_consignee_info1' and method 'onClickListener'");
        // The cast type must match the layout element: this id is a FrameLayout, while the address
        // chooser above is a LinearLayout, and a mismatch makes castView throw.
        target.ll_consignee_info1 =  Utils.castView(view, com.sydedex.hgb.R.id.ll_consignee_info1, "field 'll_consignee_info1'", FrameLayout.class);
        viewConsigneeInfo1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        target.tv_address1 =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_address1, "field 'tv_address1'", TextView.class);
        target.tv_recip_name1 =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_recip_name1, "field 'tv_recip_name1'", TextView.class);
        target.tv_mobile1 =  Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_mobile1, "field 'tv_mobile1'", TextView.class);
        // Bound as a field only; unlike tvChooseAddress it gets no listener here.
        target.rlChooseAddress1 = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rlChooseAddress1, "field 'rlChooseAddress1'", RelativeLayout.class);

        // These last three ids get click handling only, with no target field, which is why the
        // description names just the method.
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.btn_submit, "method 'onClickListener'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rlPing, "method 'onClickListener'");
        viewPing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.ivPath, "method 'onClickListener'");
        viewPath = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before the work starts, so a repeated call
        // fails fast on the null check.
        RecyclePostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the layout's views after
        // unbinding.
        target.title_view = null;
        target.tv_productName = null;
        target.tv_productPrice = null;
        target.rcv_mobile = null;
        target.tv_select_date = null;
        target.tv_invoice_num = null;
        target.tv_courierCompany = null;
        target.tv_tracking_num = null;
        target.tv_tip_fill = null;
        target.tv_address = null;
        target.tv_postCode = null;
        target.tv_recip_name = null;
        target.tv_mobile = null;
        target.ll_consignee_info = null;
        target.tvChooseAddress = null;
        target.ll_consignee_info1 = null;
        target.tv_address1 = null;
        target.tv_recip_name1 = null;
        target.tv_mobile1 = null;
        target.rlChooseAddress1 = null;

        // Each anonymous listener captures the target activity, so removing it from its view stops
        // the layout from holding the activity after unbinding.
        viewSelectDate.setOnClickListener(null);
        viewSelectDate = null;
        viewInvoiceNum.setOnClickListener(null);
        viewInvoiceNum = null;
        viewCourierCompany.setOnClickListener(null);
        viewCourierCompany = null;
        viewTipFill.setOnClickListener(null);
        viewTipFill = null;
        viewChooseAddress.setOnClickListener(null);
        viewChooseAddress = null;
        viewConsigneeInfo1.setOnClickListener(null);
        viewConsigneeInfo1 = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewPing.setOnClickListener(null);
        viewPing = null;
        viewPath.setOnClickListener(null);
        viewPath = null;
    }
}
