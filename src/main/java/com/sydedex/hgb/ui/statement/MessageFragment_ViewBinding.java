/*
 * Fills MessageFragment's refresh layout and message list fields from views found under the given
 * source view, and nulls both fields again on unbind.
 */
package com.sydedex.hgb.ui.statement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydedex.hgb.R;

/**
 * Binds the message list and its refresh layout; unbind() clears them.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Both views are required: ButterKnife's Utils throws if either id is missing from the layout
    // or the view has another type, so the layout must hold both.
    target.srl_message_list = Utils.findRequiredViewAsType(source, R.id.srl_message_list, "field 'srl_message_list'", SmartRefreshLayout.class);
    target.rv_message_list = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rv_message_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // The target is cleared on the first call, so a second unbind() throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_message_list = null;
    target.rv_message_list = null;
  }
}
