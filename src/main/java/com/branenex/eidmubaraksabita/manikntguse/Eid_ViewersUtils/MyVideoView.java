/*
 * VideoView whose start() and pause() also notify a PlayPauseListner, so a screen can update its
 * controls from one place.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_ViewersUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts and pauses.
 */
public class MyVideoView extends VideoView {
    private PlayPauseListner listner;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListner listner) {
        this.listner = listner;
    }

    @Override
    public void start() {
        // The listener is called after the superclass call, so playback has already been asked to
        // change. Only calls through these methods are reported.
        super.start();
        if (listner != null) {
            listner.onVideoPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listner != null) {
            listner.onVideoPause();
        }
    }

    public interface PlayPauseListner {
        void onVideoPlay();

        void onVideoPause();
    }
}
