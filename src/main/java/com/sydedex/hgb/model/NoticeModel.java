/*
 * Fetches the current public notice and later records that notice as ignored, through two API
 * calls whose subscriptions go into the inherited mRxManager. The fetch stores the notice's id in
 * a static field, and addUpdateNotice sends that stored id. The fetch must therefore succeed
 * before the add call if the right id is to be sent; otherwise the int default 0, or an id from an
 * earlier fetch, is used.
 */
package com.sydedex.hgb.model;

import android.text.TextUtils;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.LogUtil;
import com.sydedex.hgb.model.entity.ResponseNoticeMode;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.service.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class NoticeModel extends BaseModel implements INoticeModel {


    /**
     * Static, so the id is shared by every NoticeModel instance, not just the one that fetched it.
     */
    private static int noticeId;//公告通知id

    @Override
    public void goteUpdateNotice(String ignoreId, SmartModelCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("ignoreId", ignoreId);
        mRxManager.add(RetrofitClient.getInstance().createApi().getCurrentPublicNotice(map).compose(Transformer.io_main()).subscribe(bean -> {
            handUpdateNoticeResult(bean, callback);
        }));
    }

    @Override
    public void addUpdateNotice(SmartModelCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", noticeId);
        mRxManager.add(RetrofitClient.getInstance().createApi().addPublicNotice(map).compose(Transformer.io_main()).subscribe(bean -> {
            handAddNoticeResult(bean, callback);
        }));
    }

    /**
     * 处理添加公告结果
     */
    private void handAddNoticeResult(BaseBean<String> bean, SmartModelCallback callback) {
        String data = bean.getData();
        if (!TextUtils.isEmpty(data)) {
            callback.success("add_notice", data,String.valueOf(noticeId));
        }
    }

    /**
     * 处理获取公告结果
     */
    private void handUpdateNoticeResult(BaseBean<ResponseNoticeMode> bean, SmartModelCallback callback) {
        // The content goes in SmartModelCallback's title slot and the title in its msgId slot.
        // noticeId is assigned only after success returns, so an addUpdateNotice call made inside
        // that callback still sends the previous id.
        if (bean.getCode() == 200) {
            ResponseNoticeMode data = bean.getData();
            if (data != null) {
                callback.success("notice_horn", data.getContent(),data.getTitle());
                noticeId = data.getId();
            } else {
                callback.failure("公告内容为空");
                LogUtil.d("sunst--there is no update notice");
            }
        } else {
            callback.failure(bean.getMsg());
        }
    }
}
