/*
 * Shows the WeChat bill sample images passed in the "wechatImagePhotos" intent extra as swipeable
 * pages, with a "current/total" counter. The pages are built and the counter set only when the
 * list is non-empty, so with a missing or empty list the pager stays empty.
 */
package com.sydedex.hgb.ui.statement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.base.core.base.SuperActivity;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.adapter.ScanWechatPhotoAdapter;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class WechatBillPohotoActivity extends SuperActivity {

    private ImageView iv_go_back;
    private TextView tv_activity_title;
    private ViewPager viewPager;
    private TextView tv_no;
    private List<String> photos;

    private ScanWechatPhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bill_pohoto);
        StatusBarCompat.translucentStatusBar(this, true);
        // Switches the status bar to light mode, giving dark icons over the translucent status bar
        // set above.
        StatusBarCompat.changeToLightStatusBar(this);

        viewPager = findViewById(R.id.viewPager);
        tv_no = findViewById(R.id.tv_no);

        iv_go_back = findViewById(com.cyrevex.hgb.R.id.iv_go_back);
        tv_activity_title = findViewById(com.cyrevex.hgb.R.id.tv_activity_title);
        // The shared title bar's title is made invisible, not gone, so it still takes its space in
        // the bar.
        tv_activity_title.setVisibility(View.INVISIBLE);
        iv_go_back.setOnClickListener(v -> finish());
        Intent intent = getIntent();
        if (intent != null) {
            photos = intent.getStringArrayListExtra("wechatImagePhotos");
            // ScanWechatPhotoAdapter and the page listener are only set up when at least one photo
            // exists.
            if (photos != null && photos.size() > 0) {
                initData();
            }
        }
    }

    private void initData() {
        photoAdapter = new ScanWechatPhotoAdapter(this, photos);
        viewPager.setAdapter(photoAdapter);
        // The count is read once, because the photo list is not changed after setup and the
        // listener below reuses this total.
        int maxSize = photos.size();
        // The pager opens on page 0, so the counter starts at 1. For example, with 4 photos it
        // reads "1/4".
        tv_no.setText("1/" + maxSize);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so with 3 photos, selecting the second page shows "2/3".
                tv_no.setText((position + 1) + "/" + maxSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
