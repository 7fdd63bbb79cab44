/*
 * Registered through Constant.setOnProgressReceiver. VideoRenderService fetches it anew before
 * every report, so one set or cleared mid-render takes effect at once.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils;

/**
 * Hears the render service: the image stage and the video stage each report 0..100, then the
 * finished video's path comes on the main thread.
 */
public interface OnProgressReceiver {
    void onImageProgressFrameUpdate(float progress);

    void onVideoProgressFrameUpdate(float progress);

    void onProgressFinish(String videoPath);
}
