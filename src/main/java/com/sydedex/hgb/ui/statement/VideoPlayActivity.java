/*
 * Plays the video whose address arrives in the "videoUrl" intent extra, with the standard Android
 * MediaController for play, pause and seeking.
 */
package com.sydedex.hgb.ui.statement;

import android.os.Bundle;
import android.widget.MediaController;

import com.base.core.base.BaseActivity;
import com.sydedex.hgb.R;
import com.sydedex.hgb.widget.FullScreenVideoView;

public class VideoPlayActivity extends BaseActivity {

    String url = "http://media.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4";
    private FullScreenVideoView videoView;
    private String videoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The URL comes from the extra that UploadWechatBillActivity sets before starting this
        // screen.
        videoUrl = getIntent().getStringExtra("videoUrl");

        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoUrl);
        //显示视频控制条
        MediaController localMediaController = new MediaController(this);
        //设置MediaController与VideoView进行关联
        videoView.setMediaController(localMediaController);
        // Focus is requested before start so the video view can take key events, and the
        // controller bar is attached before playback begins.
        videoView.requestFocus();
        videoView.start();
    }
}
