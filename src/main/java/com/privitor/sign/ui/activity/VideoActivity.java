/*
 * Plays the video passed in the intent in a GSY player and ties playback to the activity
 * lifecycle: resume, pause, and release on destroy.
 */
package com.privitor.sign.ui.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the "tag_video_url" extra full screen, with "tag_image_url" (optional) as its thumbnail.
 */
public class VideoActivity extends BaseActivity {
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int initView() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData() {
        videoPlayer = findViewById(R.id.video_player);
        // The video url comes straight from the extra, and an empty string is passed as the
        // player's title.
        videoPlayer.setUp(getIntent().getStringExtra("tag_video_url"), true, "");
        String imageUrl = getIntent().getStringExtra("tag_image_url");
        // The thumbnail is set only when the extra exists. Glide loads it into a new ImageView
        // that the player then hosts.
        if (imageUrl != null) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(imageUrl).into(imageView);
            videoPlayer.setThumbImageView(imageView);
        }
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        // Playback starts at once, without waiting for a tap.
        videoPlayer.startPlayVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player pauses and resumes with the activity, so audio stops while the screen is in
        // the background.
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every player held by GSYVideoManager before the activity is torn down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
