// Stand-in: plain stand-in for GSYVideoPlayer's manager (the player is not rebuilt): it keeps the option list and the
// video that the stand-in player started last, so that it can be released.
package com.shuyu.gsyvideoplayer;

import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private VideoView playing;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Kept only; the stand-in player (android.widget.VideoView) has no use for decoder options. */
    public void setOptionModelList(List<VideoOptionModel> list) {
        optionModelList = list == null ? new ArrayList<VideoOptionModel>() : list;
    }

    /** Called by the stand-in player when it starts a video. */
    public void setPlaying(VideoView videoView) {
        playing = videoView;
    }

    /** Stops the video that was started last and lets go of it. */
    public static void releaseAllVideos() {
        if (INSTANCE.playing != null) {
            INSTANCE.playing.stopPlayback();
            INSTANCE.playing = null;
        }
    }
}
