/*
 * A debug screen that plays whatever address is typed into its field, in a VideoView with standard
 * media controls, and pauses it when the screen is paused.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.solsato.educationplatform.R;

import app.base.BaseActivity;
import mode.UserType;

/**
 * 调试页的视频测试：输入一个视频地址后播放，用来检查播放地址是否可用。
 */
public class VideoTestAty extends BaseActivity {
    private EditText urlEdit;
    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("视频测试");
        urlEdit = findViewById(R.id.video_test_url);
        videoView = findViewById(R.id.video_test_view);
        // The MediaController adds play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        findViewById(R.id.video_test_play).setOnClickListener(v -> play());
    }

    private void play() {
        // Blank or whitespace-only input does nothing. Anything else goes to Uri.parse unchecked,
        // so a bad address fails inside the VideoView rather than here.
        String url = urlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        // VideoView accepts start() straight after setVideoURI and begins playing once the source
        // is prepared.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; the source and position stay in the view.
        videoView.pause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_test;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }
}
