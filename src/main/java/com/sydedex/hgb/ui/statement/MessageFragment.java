/*
 * Shows a paged, pull-to-refresh list of messages and acts on taps according to each message's
 * type. onResume calls getData, which resets to page 1, clears messageList and requests it through
 * initNet. Pull-to-refresh does the same reset, while load-more increments currentPage and fetches
 * the next page of 30, appending through loadData. The adapter is built over the same messageList
 * instance, so every change is made in place and followed by notifyDataSetChanged. Depending on
 * the type, a tap marks the notice read, opens an order or credit-recycling detail, opens wallet
 * history, posts a sticky StatementEvent, or shows a notice dialog.
 */
package com.sydedex.hgb.ui.statement;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.core.messenger.Messenger;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseStatusFragment;
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.mine.wallet.WalletHistoryActivity;
import com.sydedex.hgb.ui.order.OrderDetailActivity;
import com.sydedex.hgb.ui.statement.adapter.MessageAdapter;
import com.sydedex.hgb.ui.statement.bean.MessageBean;
import com.sydedex.hgb.ui.statement.bean.MessageContent;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.decoration.VItemDecoration;
import com.sydedex.hgb.view.NoticeDialog;
import com.sydedex.hgb.view.activity.EvaluatedPriceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageFragment extends BaseStatusFragment implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.srl_message_list)
    SmartRefreshLayout srl_message_list;

    @BindView(R.id.rv_message_list)
    RecyclerView rv_message_list;

    /**
     * One-based page number sent as pageNum; refresh and getData reset it to 1.
     */
    private int currentPage = 1;

    private MessageAdapter messageAdapter;

    /**
     * This exact instance is handed to the adapter, so it must be cleared and filled in place
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<MessageBean> messageList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from a detail screen shows the list again from
        // page 1.
        getData();
    }

    @Override
    public int initView() {
        return R.layout.fragment_message;
    }

    @Override
    public void initData() {
        srl_message_list.setOnRefreshListener(this);
        srl_message_list.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        messageAdapter = new MessageAdapter(messageList, getActivity());
        rv_message_list.setLayoutManager(layoutManager);
        // Guards against stacking a second spacing decoration, which would double the gaps, if
        // initData runs again on the same RecyclerView.
        if (rv_message_list.getItemDecorationCount() == 0) {
            rv_message_list.addItemDecoration(new VItemDecoration(ConvertUtils.dp2px(9.37f), ConvertUtils.dp2px(9.37f)));
        }
        rv_message_list.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            //快速点击
            if (!isValidClick()) {
                // Any exception here, such as a malformed content JSON, is caught and logged, so a
                // bad message makes the tap do nothing.
                try {
                    int type = messageList.get(position).getType();
                    switch (type) {
                        case 0:
                            // The notice is marked read before the isJump check, so a message that
                            // does not navigate is still marked read.
                            removeNoReadCount(String.valueOf(messageList.get(position).getNoticeId()));
                            // The same content string is parsed twice: by Gson into MessageContent
                            // for its type, and as a JSONObject to read sequenceNbr.
                            String content = messageList.get(position).getContent().toString();
                            MessageContent messageContent = new Gson().fromJson(content, MessageContent.class);
                            int orderType = messageContent.getType();
                            if (messageList.get(position).getIsJump() == 0) {
                                return;
                            }
                            // For order type 2 the message's own data is not used; the current
                            // credit-recycling order is fetched from the server instead.
                            if (orderType == 2) {
                                getCreditRecyclerOrder();
                            } else {
                                //打开订单详情
                                JSONObject jsonContent = new JSONObject(content);
                                // Example: content {"type":1,"sequenceNbr":"A1"} opens
                                // OrderDetailActivity with ORDERNO "A1" and ORDER_TYPE 1; a
                                // missing or null sequenceNbr makes the tap do nothing.
                                if (jsonContent.has("sequenceNbr") && !jsonContent.isNull("sequenceNbr")) {
                                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                                    intent.putExtra("ORDERNO", jsonContent.getString("sequenceNbr"));
                                    intent.putExtra("ORDER_TYPE", messageContent.getType());
                                    startActivity(intent);
                                }
                            }
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                        case 6:
                            // Types 4 and 6 share this path: mark read, then open wallet history.
                            removeNoReadCount(String.valueOf(messageList.get(position).getNoticeId()));
                            startActivity(new Intent(mContext, WalletHistoryActivity.class));
                            break;
                        case 5:
                            // Posted sticky so a subscriber that registers later still receives
                            // it; this type is not marked read.
                            EventBus.getDefault().postSticky(new StatementEvent("2"));
                            break;
                        case 7:
                            // Shows the message content and title in a dialog without marking the
                            // notice read.
                            showNoticeView(messageList.get(position).getContent().toString(), messageList.get(position).getTitle());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "暂无订单详情消息");
                }
            } else {
                Log.e(TAG, "快速点击");
            }
        });
    }

    private void showNoticeView(String content, String title) {
        new NoticeDialog(mContext, null).showNoticeHornDialog(content, title);
    }

    /**
     * 获取信用回收订单
     */
    private void getCreditRecyclerOrder() {
        // The request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi()
                .getCreditRecyclerOrder(map)
                .compose(Transformer.io_main())
                .subscribe(result ->

                {
                    // On code 200 the order's model, transport id and pay amount become extras,
                    // and the message body is turned into a parcelable list by JsonParseUtils;
                    // other codes show the server message, and transport errors are ignored.
                    if (result.getCode() == 200) {
                        RecyclerOrderStatusBean recyclerOrderStatusBean = result.getData();
                        Intent intent = new Intent(mContext, EvaluatedPriceActivity.class);
                        intent.putExtra("FLAG_RECYCLING_ORDER_DETAIL", true);
                        intent.putExtra("PHONEMODEL", recyclerOrderStatusBean.getModel());
                        intent.putExtra("transport_id", recyclerOrderStatusBean.getTransportId());
                        intent.putExtra("EVAL_LASTPRICE", recyclerOrderStatusBean.getPayAmount());
                        String msgBody = recyclerOrderStatusBean.getMessage();
                        intent.putParcelableArrayListExtra("EVAL_QUESTION", new JsonParseUtils().messageToUseContion(msgBody));
                        startActivity(intent);
                    } else {
                        showLongToast(result.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 获取消息列表
     */
    private void initNet() {
        Map<String, Object> map = new HashMap<>();
        // Example: after two load-more calls the request sends pageNum 3 with pageSize 30.
        map.put("pageNum", currentPage);
        map.put("pageSize", 30);
        addDispose(RetrofitService.getInstance().createShowApi()
                .getInfoList(map)
                .compose(Transformer.io_main())
                .subscribe(result ->

                {
                    if (result.getCode() == 200) {
                        // A successful response with no items shows the empty state when nothing
                        // is listed yet; an empty later page leaves the list as it is.
                        if (result.getData().size() > 0) {
                            loadData(result.getData());
                        } else if (messageList.isEmpty()) {
                            showEmpty();
                        }
                    } else {
                        // A non-200 reply switches to the error state and also toasts the server
                        // message; transport errors below show the error state without a toast.
                        showError();
                        showLongToast(result.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        showError();
                    }
                }));
    }

    private void loadData(List<MessageBean> dataBean) {
        // Hiding the state layout first clears an empty or error state left by an earlier request.
        hideStateLayout();
        // Appends rather than replaces; refresh and getData are responsible for clearing before
        // page 1.
        messageList.addAll(dataBean);
        messageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed immediately, so it does not wait for the request started
        // below.
        refreshLayout.finishRefresh();
        currentPage = 1;
        messageList.clear();
        // Notifying right after clearing keeps the adapter from showing positions that no longer
        // exist while the request is in flight.
        messageAdapter.notifyDataSetChanged();
        initNet();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request; loadData appends the result.
        currentPage++;
        initNet();
        // Called after initNet only starts its asynchronous request, so the load-more indicator
        // closes before the data arrives.
        refreshLayout.finishLoadMore();
    }

    private void removeNoReadCount(String noticeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        addDispose(RetrofitService.getInstance().createShowApi()
                .removeNoReadCount(map)
                .compose(Transformer.io_main())
                .subscribe(result ->

                {
                    if (result.getCode() == 200) {
                        // The null check avoids unboxing a null Boolean; only an explicit true
                        // triggers the unread-count refresh.
                        if (result.getData() != null && result.getData()) {
                            // The parent is cast to StatementFragment; without a parent, neither
                            // the count refresh nor the "MAIN_NO_READ" message happens.
                            StatementFragment statementFragment = (StatementFragment) getParentFragment();
                            if (statementFragment != null) {
                                statementFragment.getNoReadCount();
                                Messenger.getDefault().sendNoMsg("MAIN_NO_READ");
                            }
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    public void getData() {
        currentPage = 1;
        messageList.clear();
        // getData is public and can run before initData has built the adapter; the list is still
        // reset and the request still sent.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        initNet();
    }
}
