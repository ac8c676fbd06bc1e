// Stand-in: plain stand-in for GSYVideoPlayer's player view (not rebuilt): a FrameLayout over android.widget.VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private String url;
    private boolean pausedByOwner;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Unlike the library's standard player, this stub has no control bar, progress bar or
        // fullscreen button; only the thumb, title and back button lie over the video.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbContainer.setOnClickListener(v -> startPlayVideo());
        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xFFFFFFFF);
        titleTextView.setPadding(120, 30, 30, 30);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(30, 30, 30, 30);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // A tap on the playing video pauses it, a second tap resumes it.
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    /** Keeps the url and title; cache is ignored (VideoView streams). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        thumbContainer.setVisibility(View.VISIBLE);
        return url != null;
    }

    /** Shows the view over the video until playing starts; a tap on it starts playing. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void startPlayVideo() {
        if (url == null) {
            return;
        }
        thumbContainer.setVisibility(View.GONE);
        // The URL goes straight to VideoView, so options kept by GSYVideoManager change nothing
        // here. GSYVideoPlayer plays through its own decoder, which those options configure.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        GSYVideoManager.instance().setPlaying(videoView);
    }

    /** Pauses a playing video, as when its screen is left. */
    public void onVideoPause() {
        pausedByOwner = videoView.isPlaying();
        if (pausedByOwner) {
            videoView.pause();
        }
    }

    /** Plays again what onVideoPause paused. */
    public void onVideoResume() {
        if (pausedByOwner) {
            pausedByOwner = false;
            videoView.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        videoView.stopPlayback();
        super.onDetachedFromWindow();
    }
}
