/*
 * Fills each item_message row from a MessageBean: description, title, creation time and a left
 * icon loaded with Glide. The description shows either the raw content or, when that content
 * contains a quoted "message" key, the message field parsed from it with Gson. Type 7 items show a
 * bundled drawable; others load their own image, with photo_default shown if loading fails.
 */
package com.sydedex.hgb.ui.statement.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.bean.MessageBean;
import com.sydedex.hgb.ui.statement.bean.MessageContent;
import com.sydedex.hgb.view.NoticeDialog;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder>{
    private Context mActivity;
    private RequestOptions options;
    /**
     * The RequestOptions are built once here and reused for every bound row instead of being
     * rebuilt per bind.
     */
    public MessageAdapter(List<MessageBean> data, Activity activity) {
        super(R.layout.item_message, data);
        this.mActivity = activity;
        options = new RequestOptions()
                .error(R.mipmap.photo_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        //设置内容
        String message = item.getContent().toString();
        // This is a plain substring test: content such as {"message":"Hi"} is parsed and shows Hi,
        // while text without that key is shown unchanged.
        if(!TextUtils.isEmpty(message) && message.contains("\"message\"")){
            MessageContent messageContent = new Gson().fromJson(message,MessageContent.class);
            helper.setText(com.cyrevex.hgb.R.id.tv_des, messageContent.getMessage());
        }else{
            helper.setText(com.cyrevex.hgb.R.id.tv_des,message);
        }
        //设置标题
        helper.setText(R.id.tv_title,item.getTitle());
        //设置时间
        helper.setText(R.id.tv_dateTime,item.getCreateTime());
        //加载图片
        if(7 == item.getType()){
            // Glide is started from mContext inherited from BaseQuickAdapter, not from the
            // mActivity field.
            Glide.with(mContext)
                    .load(R.mipmap.drawable_message_notice)
                    .apply(options)
                    .into((ImageView)helper.getView(R.id.iv_icon_left));
        }else{
            Glide.with(mContext)
                    .load(item.getImage())
                    .apply(options)
                    .into((ImageView)helper.getView(R.id.iv_icon_left));
        }
    }

    private void showNoticeView(String mTitle, String mMessage) {
        NoticeDialog noticeDialog = new NoticeDialog(mActivity, null);
        noticeDialog.showNoticeHornDialog(mTitle,mMessage);
    }
}
