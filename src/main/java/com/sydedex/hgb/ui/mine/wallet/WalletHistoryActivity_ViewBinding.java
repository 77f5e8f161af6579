/*
 * Binds WalletHistoryActivity's refresh layout and list fields and forwards clicks on the finish
 * view to onClickListener; unbind clears the fields and removes the listener.
 */
package com.sydedex.hgb.ui.mine.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevex.hgb.R;

public class WalletHistoryActivity_ViewBinding implements Unbinder {
    private WalletHistoryActivity target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View view2131296766;

    public WalletHistoryActivity_ViewBinding(WalletHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalletHistoryActivity_ViewBinding(final WalletHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.srl_view = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srl_view'", SmartRefreshLayout.class);
        // This id comes from com.sydedex.hgb.R, while the other lookups use the imported R.
        target.rcv_view = Utils.findRequiredViewAsType(source, com.sydedex.hgb.R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClickListener'");
        view2131296766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WalletHistoryActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_view = null;
        target.rcv_view = null;

        view2131296766.setOnClickListener(null);
        view2131296766 = null;
    }
}
