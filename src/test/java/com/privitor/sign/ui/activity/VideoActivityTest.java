/*
 * Opens VideoActivity with a video URL and a cover image URL. Through Robolectric's VideoView
 * shadow it checks that the player's first child gets the video URL and starts, pauses and resumes
 * with the activity. It also checks that the player's back button finishes the screen.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

public class VideoActivityTest extends AppTestBase {

    @Test
    public void playsTheVideoAndBackCloses() {
        String url = app().getString(R.string.base_url) + "files/sign.mp4";
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, new Intent(app(), VideoActivity.class)
                .putExtra("tag_video_url", url).putExtra("tag_image_url", app().getString(R.string.base_url) + "files/sign.png")).setup();
        VideoActivity a = screen.get();
        StandardGSYVideoPlayer player = a.findViewById(R.id.video_player);
        // Relies on the player's first child being an Android VideoView, so its shadow can report
        // the URI and play state.
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        screen.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        player.getBackButton().performClick();
        assertTrue(a.isFinishing());
    }
}
