/*
 * Turns each history string into a tag view for a TagFlowLayout. getView inflates item_search_tag
 * without attaching it to the parent and puts the string into its txt_tag text view.
 */
package com.sydedex.hgb.ui.seach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydedex.hgb.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryTagAdapter extends TagAdapter<String> {

    public SearchHistoryTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, null);
        TextView viewById = inflate.findViewById(R.id.txt_tag);
        viewById.setText(s);
        return inflate;
    }
}
