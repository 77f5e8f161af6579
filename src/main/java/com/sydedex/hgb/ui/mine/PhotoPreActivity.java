/*
 * Shows a full-screen preview of a local image file whose path arrives in the "iv_pre" intent
 * extra, loaded with Glide. The activity finishes at once when that extra is missing.
 */
package com.sydedex.hgb.ui.mine;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.view.TitleView;

import java.io.File;

public class PhotoPreActivity extends BaseActivity {
    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    @BindView(R.id.iv_pre)
    ImageView iv_pre;
    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        Intent intent = getIntent();
        String urlPath = intent.getStringExtra("iv_pre");
        // Looks the image view up again by id, replacing whatever the binding assigned to the
        // field.
        iv_pre = findViewById(R.id.iv_pre);
        //加载本地图片文件，没有路径则关闭页面
        if (urlPath != null){
            Glide.with(this).load(new File(urlPath)).into(iv_pre);
        }else {
           finish();
        }

    }

    @Override
    public int initView() {
        return R.layout.activity_photo_pre;
    }
}
