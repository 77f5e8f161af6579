/*
 * Provides a spinner-like field. The layout is inflated into this view, and a click opens a
 * PopupWindow holding a ListView of the strings passed to setSpinnerArrays. The popup is created
 * on the first click and reused afterwards, and its adapter reads the shared mDatas list. Picking
 * a row writes the full string into tv_content and closes the popup. Each row shows the text
 * before the first "-", with a check mark when the row equals the current text.
 */
package com.example.widgetlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 下拉弹窗的自定义View
 */

public class SpinnerView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {


    private Context context;
    private ImageView mIvArrow;
    private TextView tv_content;
    private MyAdapter mAdapter;
    private List<String> mDatas;
    private PopupWindow mWindow;
    private View mView;
    private String hint;
    /**
     * 提供PopupWindow定位的父容器
     */
    View mParentView;

    class ViewHolder {
        TextView tvContent;
        ImageView iv_check;
    }

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        // This is null when the hint attribute is not set, and then no hint is shown.
        String hint = typedArray.getString(R.styleable.SpinnerView_hint);
        typedArray.recycle();
        this.hint = hint;
        mParentView = inflate(context, R.layout.spinner, this);
        initView();
    }

    private void initView() {
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mView =  findViewById(R.id.view);
        tv_content.setHint(hint);
        this.setOnClickListener(this);
    }


    /**
     * An empty array leaves the earlier data and adapter in place. Each non-empty call wraps the
     * array in a fixed-size list and builds a new adapter.
     */
    public void setSpinnerArrays(String[] strings) {
        if (strings.length > 0) {
            mDatas = Arrays.asList(strings);
            mAdapter = new MyAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        clickArrow();
    }

    private void clickArrow() {
        // setSpinnerArrays must have received a non-empty array before the first click, or this
        // throws.
        if (mAdapter == null) {
            throw new RuntimeException("请调用setAdapter");
        }
        if (mWindow == null) {
            // 初始化PopupWindow
            ListView lv = new ListView(getContext());
            lv.setBackgroundColor(Color.parseColor("#64eaff"));
            // On the first open the adapter is not yet attached, so no refresh is needed. Later
            // opens pass true to redraw the check marks.
            mAdapter.setSelect(tv_content.getText().toString(), false);
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(this);

            // The popup width is taken from tv_content once, when the popup is created, so later
            // resizes are not picked up.
            int width= tv_content.getWidth();
            mWindow = new PopupWindow(lv, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置获取焦点
            mWindow.setFocusable(true);
            //设置点外消失
            mWindow.setOutsideTouchable(true);
            //实例化一个透明的ColorDrawable
            ColorDrawable cd = new ColorDrawable();
            //设置弹出窗体的背景
            mWindow.setBackgroundDrawable(cd);
        } else {
            // The popup already exists, so only the selection is refreshed before it is shown
            // again.
            mAdapter.setSelect(tv_content.getText().toString(), true);
        }
        // 显示PopupWindow
        mWindow.showAsDropDown(mParentView);
    }

    public void setText(String s) {
        tv_content.setText(s);
    }

    /**
     * The trimmed text is the full item string, including any "-" part.
     */
    public String getSpinnerContent() {
        return tv_content.getText().toString().trim();
    }


    private class MyAdapter extends BaseAdapter {

        /**
         * The full text currently in tv_content, compared against each row to place the check
         * mark.
         */
        private String selectContent;

        public void setSelect(String select, boolean isNotify) {
            this.selectContent = select;
            if (isNotify) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (mDatas != null) {
                return mDatas.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                return mDatas.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The first use of a row inflates it and stores its holder in the tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_spinner, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tvContent = (TextView) convertView.findViewById(R.id.item_spinner_content);
                holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the text before the first "-" is shown, e.g. "A-01" shows as "A". The check
            // mark appears only when the current text equals the full item string.
            String str = mDatas.get(position);
            if (str.contains("-")) {
                str = str.split("-")[0];
            }
            holder.tvContent.setText(str);

            // isEmpty also guards against a null selection before setSelect is called.
            if (!TextUtils.isEmpty(selectContent) && selectContent.equals(mDatas.get(position))) {
                holder.iv_check.setVisibility(VISIBLE);
            } else {
                holder.iv_check.setVisibility(INVISIBLE);
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the row label, the untrimmed item goes into tv_content, so the check-mark
        // comparison matches it next time.
        String str = mDatas.get(position);
        tv_content.setText(str);
        dismissPop();
    }

    private void dismissPop() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

}
