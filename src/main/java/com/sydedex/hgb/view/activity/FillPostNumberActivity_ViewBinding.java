/*
 * Looks up views in an activity's layout by resource id, stores them in the activity's fields, and
 * sends clicks on ten of those views to the activity's single onClickListener method. The
 * constructor is the only place bindings are made, and it walks the ids in a fixed sequence. Each
 * clickable view is also kept in a private field here so that unbind can later detach its
 * listener. The target reference is the shared state: it is non-null from construction until the
 * first unbind, and a second unbind throws.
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

/**
 * ButterKnife-style binder for FillPostNumberActivity; one instance belongs to one activity and
 * its root view, and is meant to be unbound once when the activity is done with its views.
 */
public class FillPostNumberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind reads it and then nulls it, which is how it
   * detects a repeated call.
   */
  private FillPostNumberActivity target;

  /**
   * Like the nine fields after it, this holds a clickable view only so unbind can remove the
   * listener set here; the activity itself may or may not have a field for the same view.
   */
  private View tvSelectDateView;

  private View tvInvoiceNumView;

  private View tvCourierCompanyView;

  private View tvChooseAddressView;

  private View llConsigneeInfo1View;

  private View rlChooseAddress1View;

  private View btnSubmitView;

  private View ivPathView;

  private View rlPingView;

  private View rlYearView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content before this runs, typically after setContentView.
   */
  public FillPostNumberActivity_ViewBinding(FillPostNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is a required one: if an id is absent from source, or a view has the wrong
   * type, Utils throws and the description string names the field or method in the message.
   */
  public FillPostNumberActivity_ViewBinding(final FillPostNumberActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is first fetched untyped so it can serve both as the
    // field value and as the listener host.
    View view;
    // title_view and tv_address resolve their ids through the imported R class, while the other
    // lookups name com.sydedex.hgb.R explicitly.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.tv_productName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_productName, "field 'tv_productName'", TextView.class);
    target.tv_productPrice = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_product_price, "field 'tv_productPrice'", TextView.class);
    target.rcv_mobile = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rcv_mobile, "field 'rcv_mobile'", RecyclerView.class);
    // castView is applied after findRequiredView because this view needs both a typed field and a
    // click listener; the untyped reference goes to tvSelectDateView.
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_select_date, "field 'tv_select_date' and method 'onClickListener'");
    target.tv_select_date = Utils.castView(view, com.sydedex.hgb.R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    tvSelectDateView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick runs, so a double tap
    // produces one call to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the clicked view, so the activity must tell
        // the sources apart, for example by the view's id.
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_invoice_num, "field 'tv_invoice_num' and method 'onClickListener'");
    target.tv_invoice_num = Utils.castView(view, com.sydedex.hgb.R.id.tv_invoice_num, "field 'tv_invoice_num'", TextView.class);
    tvInvoiceNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tv_courierCompany, "field 'tv_courierCompany' and method 'onClickListener'");
    target.tv_courierCompany = Utils.castView(view, com.sydedex.hgb.R.id.tv_courierCompany, "field 'tv_courierCompany'", TextView.class);
    tvCourierCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Typed as EditText, so the cast fails at bind time if the layout declares a plain TextView
    // under this id.
    target.tv_tracking_num = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_tracking_num, "field 'tv_tracking_num'", EditText.class);
    target.tv_tip_fill = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_tip_fill, "field 'tv_tip_fill'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_postCode = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_postCode, "field 'tv_postCode'", TextView.class);
    target.tv_recip_name = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_recip_name, "field 'tv_recip_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ll_consignee_info = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.ll_consignee_info, "field 'll_consignee_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.tvChooseAddress, "field 'tvChooseAddress' and method 'onClickListener'");
    target.tvChooseAddress = Utils.castView(view, com.sydedex.hgb.R.id.tvChooseAddress, "field 'tvChooseAddress'", LinearLayout.class);
    tvChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.ll_consignee_info1, "field 'll_consignee_info1' and method 'onClickListener'");
    target.ll_consignee_info1 = Utils.castView(view, com.sydedex.hgb.R.id.ll_consignee_info1, "field 'll_consignee_info1'", FrameLayout.class);
    llConsigneeInfo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_address1 = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_address1, "field 'tv_address1'", TextView.class);
    target.tv_recip_name1 = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_recip_name1, "field 'tv_recip_name1'", TextView.class);
    target.tv_mobile1 = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.tv_mobile1, "field 'tv_mobile1'", TextView.class);
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rlChooseAddress1, "field 'rlChooseAddress1' and method 'onClickListener'");
    target.rlChooseAddress1 = Utils.castView(view, com.sydedex.hgb.R.id.rlChooseAddress1, "field 'rlChooseAddress1'", RelativeLayout.class);
    rlChooseAddress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The following four views get only a listener and no field on the activity, so the private
    // reference is the only handle kept to them.
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.btn_submit, "method 'onClickListener'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.ivPath, "method 'onClickListener'");
    ivPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rlPing, "method 'onClickListener'");
    rlPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sydedex.hgb.R.id.rlYear, "method 'onClickListener'");
    rlYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the member can be cleared first while the activity's fields are still
    // reachable.
    FillPostNumberActivity target = this.target;
    // Guards against a double unbind; after the first call target is null and every later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view hierarchy, so stale views are
    // not used after teardown.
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

    // Each listener captures the activity, so clearing them keeps the views from holding the
    // activity after unbind; every call here assumes the constructor completed and set all ten
    // fields.
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
    tvInvoiceNumView.setOnClickListener(null);
    tvInvoiceNumView = null;
    tvCourierCompanyView.setOnClickListener(null);
    tvCourierCompanyView = null;
    tvChooseAddressView.setOnClickListener(null);
    tvChooseAddressView = null;
    llConsigneeInfo1View.setOnClickListener(null);
    llConsigneeInfo1View = null;
    rlChooseAddress1View.setOnClickListener(null);
    rlChooseAddress1View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivPathView.setOnClickListener(null);
    ivPathView = null;
    rlPingView.setOnClickListener(null);
    rlPingView = null;
    rlYearView.setOnClickListener(null);
    rlYearView = null;
  }
}
