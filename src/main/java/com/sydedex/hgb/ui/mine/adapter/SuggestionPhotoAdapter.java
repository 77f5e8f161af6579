/*
 * Shows picked suggestion photos, each with a close button that posts the row position through
 * Messenger under this class's canonical name; notifyPhoto replaces the backing list and redraws.
 */
package com.sydedex.hgb.ui.mine.adapter;

import android.widget.ImageView;

import com.base.core.messenger.Messenger;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;

import java.util.List;

public class SuggestionPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SuggestionPhotoAdapter(List<String> data) {
        super(R.layout.item_suggestion_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv);
        Glide.with(mContext).load(item).into(image);
        ImageView imageView = (ImageView) helper.getView(com.cyrevex.hgb.R.id.iv_close);
        // Re-enabled on every bind because the click disables it, so a recycled row gets a working
        // button again.
        imageView.setEnabled(true);
        imageView.setOnClickListener(v -> {
            // Disabling first stops a second tap from posting the same position again before the
            // list is redrawn.
            imageView.setEnabled(false);
            int adapterPosition = helper.getAdapterPosition();
            Messenger.getDefault().send(adapterPosition, SuggestionPhotoAdapter.class.getCanonicalName());
        });
    }

    /**
     * 更新
     *
     * @param list
     */
    public void notifyPhoto(List<String> list) {
        mData = list;
        notifyDataSetChanged();
    }
}
