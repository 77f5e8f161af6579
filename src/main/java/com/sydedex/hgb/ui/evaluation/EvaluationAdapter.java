/*
 * Backs an expandable list of evaluation questions in which each EvaluationDevicesBean is one
 * group and its options are that group's children. Group rows show a numbered title and, once the
 * bean's selectChild is zero or more, the chosen option's text with a change label in place of the
 * expand arrow. Child rows pick one of several layouts from the group's type: a radio-style
 * option, a date row, or an invoice row. The adapter reads the shared bean list on every bind, so
 * edits to selections or contents in that list appear only when rows are bound again.
 */
package com.sydedex.hgb.ui.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;

import java.util.List;

public class EvaluationAdapter extends BaseExpandableListAdapter {
    private static final String TAG = EvaluationAdapter.class.getSimpleName();

    /**
     * Caches the group row's views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        TextView tvSelectResult;
        TextView tvChange;
        ImageView ivImageView;
    }

    /**
     * All child layouts live in one inflated row, and the group's type decides which container is
     * visible.
     */
    static class ChildViewHolder {
        TextView tvTitle;
        ImageView ivSelect;
        LinearLayout ll_normal;
        RelativeLayout rl_date;
        LinearLayout ll_invoice;
        TextView tv_select_date;
        TextView tv_select_invoice;
    }

    static class ChildDateViewHolder {
        TextView tv_select_date;
    }

    /**
     * Reported as the group count instead of the list size; it starts at 0, so no group appears
     * until setGroupCount is called, and it must not exceed the list size or group lookups throw
     * IndexOutOfBoundsException.
     */
    private int groupCount = 0;
    /**
     * Overwritten by every getChild call with the requested child index.
     */
    int mChildPosition;
    /**
     * Group type codes compared against EvaluationDevicesBean.getType() in getChildView; a type of
     * 4 is matched there as a literal.
     */
    private static final int TYPE_NORMAl = 1;
    private static final int TYPE_DATE = 2;
    private static final int TYPE_INVOICE = 3;
    /**
     * Holds the caller's list reference, so the adapter and any code that edits selections work on
     * the same list.
     */
    private List<EvaluationDevicesBean> evaluationDevicesBeans;
    private Context mcontext;


    public EvaluationAdapter(List<EvaluationDevicesBean> evaluationDevicesBeans, Context context) {
        this.evaluationDevicesBeans = evaluationDevicesBeans;
        this.mcontext = context;
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int count) {
        groupCount = count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has as many children as its bean has options.
        return evaluationDevicesBeans.get(groupPosition).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return evaluationDevicesBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Records the child index before returning the option.
        mChildPosition = childPosition;
        return evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Inflates and caches views only for a new row; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.partent_item, parent,
                    false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            holder.tvSelectResult = (TextView) convertView.findViewById(R.id.tv_select_result);
            holder.tvChange = (TextView) convertView.findViewById(R.id.txt_change);
            holder.ivImageView = (ImageView) convertView.findViewById(R.id.ivImageView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A selectChild of 0 or more means an option was chosen, so the change label and result
        // text show and the arrow hides; a negative value reverses all three.
        holder.tvChange.setVisibility(evaluationDevicesBeans.get(groupPosition).getSelectChild() >= 0 ? View.VISIBLE : View.GONE);
        holder.ivImageView.setVisibility(evaluationDevicesBeans.get(groupPosition).getSelectChild() >= 0 ? View.GONE : View.VISIBLE);
        holder.tvSelectResult.setVisibility(evaluationDevicesBeans.get(groupPosition).getSelectChild() >= 0 ? View.VISIBLE : View.GONE);
        int selectChid = evaluationDevicesBeans.get(groupPosition).getSelectChild();
        if (selectChid >= 0) {
            // For example, selectChild 1 shows the content of the option at index 1; the index
            // must be within the options list.
            String content = evaluationDevicesBeans.get(groupPosition).getOptions().get(selectChid).getContent();
            holder.tvSelectResult.setText(content);
        }

        // The arrow image follows the expanded state even while the arrow is hidden.
        if (isExpanded) {
            holder.ivImageView.setBackgroundResource(R.mipmap.drawable_v);
        } else {
            holder.ivImageView.setBackgroundResource(R.mipmap.drawable_n);
        }
        // Titles are numbered from 1, so group 0 titled Color shows "1.Color".
        int pos = groupPosition + 1;
        holder.tvTitle.setText(pos + "." + evaluationDevicesBeans.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        // As in getGroupView, views are inflated and cached only when no recycled row is passed
        // in.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.child_item, parent,
                    false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.expand_child);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.expand_child_select);
            holder.tv_select_date = (TextView) convertView.findViewById(R.id.tv_select_date);
            holder.rl_date = (RelativeLayout) convertView.findViewById(R.id.rl_date);
            holder.ll_normal = convertView.findViewById(R.id.ll_normal);
            holder.ll_invoice = (LinearLayout) convertView.findViewById(R.id.ll_invoice);
            holder.tv_select_invoice = (TextView) convertView.findViewById(R.id.tv_select_invoice);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The type belongs to the group, so every child in a group uses the same layout.
        int type = evaluationDevicesBeans.get(groupPosition).getType();
        switch (type) {
            // Each branch sets all three containers, so a recycled row that last showed another
            // layout switches over.
            case TYPE_DATE:
                holder.ll_normal.setVisibility(View.GONE);
                holder.ll_invoice.setVisibility(View.GONE);
                holder.rl_date.setVisibility(View.VISIBLE);
                holder.tv_select_date.setText(evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent());
                break;
            // This type also shows the date row, but writes the text only when the option content
            // is non-empty.
            case TYPE_INVOICE: // 购买时间
                holder.ll_normal.setVisibility(View.GONE);
                holder.ll_invoice.setVisibility(View.GONE);
                holder.rl_date.setVisibility(View.VISIBLE);
                String dateTime = evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent();
                if (!TextUtils.isEmpty(dateTime)) {
                    holder.tv_select_date.setText(dateTime);
                }
                break;
            // Type 4 shows only the invoice container and fills its text from the option content
            // when that content is non-empty.
            case 4: // 可 开发票
                holder.ll_normal.setVisibility(View.GONE);
                holder.ll_invoice.setVisibility(View.VISIBLE);
                holder.rl_date.setVisibility(View.GONE);
                String isBool = evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent();
                if (!TextUtils.isEmpty(isBool)) {
                    holder.tv_select_invoice.setText(isBool);
                }
                break;
            case TYPE_NORMAl: // 正常选项
                holder.ll_normal.setVisibility(View.VISIBLE);
                holder.rl_date.setVisibility(View.GONE);
                holder.ll_invoice.setVisibility(View.GONE);
                holder.tvTitle.setText(evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent());
                // The selected option gets the selected icon and orange text, every other option
                // the unselected icon and gray text; both are set on each bind because rows are
                // recycled.
                if (childPosition == evaluationDevicesBeans.get(groupPosition).getSelectChild()) {
                    holder.ivSelect.setImageResource(R.drawable.ic_rb_selected);
                } else {
                    holder.ivSelect.setImageResource(R.drawable.ic_rb_cancle);

                }
                if (childPosition == evaluationDevicesBeans.get(groupPosition).getSelectChild()) {
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mcontext, R.color.orangeFF6633));
                } else {
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mcontext, R.color.gray666666));
                }
                break;
        }
        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
}
