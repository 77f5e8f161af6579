/*
 * Binds MyWalletActivity's views: it looks up two TextView fields and three clickable views under
 * a root view, and it routes all three clicks to the activity's onClickListener. The three views
 * are kept in fields so unbind can detach their listeners and drop every reference afterwards.
 */
package com.sydedex.hgb.ui.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydedex.hgb.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    /**
     * These hold the clicked views only so that unbind can remove their listeners.
     */
    private View view2131296453;
    private View view2131296766;
    private View view2131297526;

    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        // Uses the window's decor view as the root, so all views are searched for across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup throws if the id is absent from the layout, naming the field in the
        // message.
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_towithdraw, "field 'btn_towithdraw' and method 'onClickListener'");
        target.btn_towithdraw = Utils.castView(view, R.id.btn_towithdraw, "field 'btn_towithdraw'", TextView.class);
        view2131296453 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // This id comes from com.cyrevex.hgb.R rather than the imported R.
        view = Utils.findRequiredView(source, com.cyrevex.hgb.R.id.iv_finish, "method 'onClickListener'");
        view2131296766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClickListener'");
        view2131297526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.btn_towithdraw = null;

        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296766.setOnClickListener(null);
        view2131296766 = null;
        view2131297526.setOnClickListener(null);
        view2131297526 = null;
    }
}
