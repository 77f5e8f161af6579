/*
 * Shows the tracking timeline for one shipment. initData reads a "trackId" extra, builds the list
 * adapter, then requests transport detail from the network API. The callback fills contextList and
 * refreshes goodsListAdapter, so setAdapter must run before getData. The reply's TrackingBean is
 * kept in trackingBean so the row binder can pick the first row's icon from its state. Tapping the
 * number icon copies the tracking number shown on screen to the clipboard, and inNetWork reruns
 * the same request.
 */
package com.sydedex.hgb.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseStatusActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.order.bean.TrackingBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.decoration.VItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackActivity extends BaseStatusActivity {

    @BindView(R.id.tv_track_name)
    TextView tv_track_name;
    @BindView(R.id.tv_track_num)
    TextView tv_track_num;
    @BindView(R.id.rv_track)
    RecyclerView rv_track;

    /**
     * Read once from the intent and sent as "transportId" in every request.
     */
    private String trackId;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned after
     * setAdapter.
     */
    private List<TrackingBean.TransportDetailListBean> contextList;
    private BaseQuickAdapter goodsListAdapter;
    /**
     * Stays null until the first successful reply; while null, the first row of a multi-row list
     * shows the orange dot, not the end icon.
     */
    private TrackingBean trackingBean;

    @Override
    public int initView() {
        return R.layout.activity_track;
    }

    @Override
    public void initData() {
        setTitleView(getResources().getString(R.string.tracking_info));
        trackId = getIntent().getStringExtra("trackId");
        // A missing or empty trackId shows the empty state and sends no request.
        if(TextUtils.isEmpty(trackId)){
            showEmpty();
        }else{
            setAdapter();
            getData();
        }
    }

    private void setAdapter(){
        contextList = new ArrayList<>();
        goodsListAdapter = new BaseQuickAdapter<TrackingBean.TransportDetailListBean, BaseViewHolder>(R.layout.item_track, contextList) {
            @Override
            protected void convert(BaseViewHolder helper, TrackingBean.TransportDetailListBean item) {
                // Longer times are split into date and clock lines. For a "yyyy-MM-dd HH:mm:ss"
                // value, substring(5,10) gives "MM-dd" and substring(11,16) gives "HH:mm". Times
                // of 16 characters or fewer are shown unchanged.
                if(item.getTime().length()>16){
                     helper.setText(R.id.tv_track_detail_time,item.getTime().substring(5,10)+"\n"+item.getTime().substring(11,16));
                }else {
                    helper.setText(R.id.tv_track_detail_time, item.getTime());
                }
                // A null or empty context is shown as a blank line.
                helper.setText(R.id.tv_track_detail_content, TextUtils.isEmpty(item.getContext()) ? "" : item.getContext());
                // A lone event gets the start icon with no dot and no connecting line, whatever
                // the state.
                if(contextList.size() == 1){
                    helper.setImageResource(R.id.iv_track_detail,R.mipmap.ic_track_start);
                    helper.setVisible(R.id.iv_track_detail,true);
                    helper.setVisible(R.id.iv_track_detail_oval,false);
                    helper.setVisible(R.id.iv_track_detail_line,false);
                }else{
                    // Row views are reused, so each branch sets the icon, dot and line visibility
                    // itself. Position 0 is the highlighted row with dark text. It shows the end
                    // icon when the state is 3 and an orange dot otherwise.
                    if(helper.getAdapterPosition() == 0){
                        if(trackingBean!=null&&trackingBean.getState()==3) {
                            helper.setImageResource(R.id.iv_track_detail, R.mipmap.ic_track_end);
                            helper.setVisible(R.id.iv_track_detail, true);
                            helper.setVisible(R.id.iv_track_detail_oval,false);
                        }else{
                            helper.setVisible(R.id.iv_track_detail, false);
                            helper.setVisible(R.id.iv_track_detail_oval,true);
                            helper.setImageDrawable(R.id.iv_track_detail_oval, ContextCompat.getDrawable(mContext,R.drawable.bg_oval_ff6600));
                        }
                        helper.setVisible(R.id.iv_track_detail_line,true);
                        helper.setTextColor(R.id.tv_track_detail_time,ContextCompat.getColor(mContext,R.color.color_212121));
                        helper.setTextColor(R.id.tv_track_detail_content,ContextCompat.getColor(mContext,R.color.color_212121));
                    }else{
                        // With 3 events, position 1 gets a grey dot and line and position 2 gets
                        // the wait icon with no line. Every row after the first uses grey text.
                        if(helper.getAdapterPosition() == contextList.size()-1){
                            helper.setImageResource(R.id.iv_track_detail, R.mipmap.ic_track_wait);
                            helper.setVisible(R.id.iv_track_detail, true);
                            helper.setVisible(R.id.iv_track_detail_oval,false);
                            helper.setVisible(R.id.iv_track_detail_line,false);
                        }else{
                            helper.setVisible(R.id.iv_track_detail, false);
                            helper.setVisible(R.id.iv_track_detail_oval,true);
                            helper.setImageDrawable(R.id.iv_track_detail_oval, ContextCompat.getDrawable(mContext,R.drawable.bg_oval_cecece));
                            helper.setVisible(R.id.iv_track_detail_line,true);
                        }
                        helper.setTextColor(R.id.tv_track_detail_time,ContextCompat.getColor(mContext,R.color.color_AEAEAE));
                        helper.setTextColor(R.id.tv_track_detail_content,ContextCompat.getColor(mContext,R.color.color_AEAEAE));
                    }
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置item间距
        rv_track.addItemDecoration(new VItemDecoration(ConvertUtils.dp2px(22.67f), 0));
        rv_track.setLayoutManager(layoutManager);
        rv_track.setAdapter(goodsListAdapter);
    }

    @OnClick({R.id.iv_track_num})
    protected void onClickListener(View view) {
        if (isValidClick()) return;
        if (view.getId() == R.id.iv_track_num) {
            String trackNum = tv_track_num.getText().toString();
            if (!TextUtils.isEmpty(trackNum)) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", trackNum);
                if (cmb != null) {
                    cmb.setPrimaryClip(clip);
                    showToast("已复制");
                }
            }
        }
    }

    @Override
    public void inNetWork() {
        getData();
    }

    /**
     * On success it hides the dialog and state layout. Code 200 with data fills the header and
     * list, code 200 with null data shows the empty state, and any other code shows the server
     * message as a long toast.
     */
    private void getData(){
        Map<String, Object> map2 = new HashMap<>();
        map2.put("transportId", trackId);
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().loadTransportDetail(map2).compose(Transformer.io_main())
                .subscribe(bean -> {
                    hideLoadingDialog();
                    hideStateLayout();
                    if (bean.getCode() == 200) {
                        if(bean.getData()!=null) {
                            trackingBean = bean.getData();
                            String strTrackNum = bean.getData().getTransportId();
                            tv_track_name.setText(bean.getData().getComName());
                            tv_track_num.setText(strTrackNum);
                            // Old events are cleared before new ones are added, so repeated
                            // requests never duplicate rows, and an empty list clears the rows.
                            contextList.clear();
                            // Only a non-empty detail list is copied. After the clear above, an
                            // empty one leaves no rows.
                            if(bean.getData().getTransportDetailList().size()>0){
                                contextList.addAll(bean.getData().getTransportDetailList());
                            }
                            // Must run after the list changes, or the RecyclerView keeps drawing
                            // the old rows.
                            goodsListAdapter.notifyDataSetChanged();
                        }else{
                            showEmpty();
                        }
                    }else{
                        showLongToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String message) {
                        // A failed request hides the dialog, switches to the error state and logs
                        // the message. The list keeps whatever it held before.
                        hideLoadingDialog();
                        showError();
                        Log.e(TAG,message);
                    }
                }));
    }

}
