/*
 * Binds the title view and nickname field of ModifyNickNameActivity, using the window's decor view
 * when no source view is given. unbind nulls both fields and throws if called a second time.
 */
package com.sydedex.hgb.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevex.hgb.R;
import com.sydedex.hgb.view.TitleView;

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.et_nickName = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.et_nickName, "field 'et_nickName'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.et_nickName = null;
  }
}
