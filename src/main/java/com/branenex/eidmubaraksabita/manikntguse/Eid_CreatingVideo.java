/*
 * Shows render progress for the video being built and opens Eid_FinalVideo when rendering ends.
 * While resumed, it registers itself with the shared Constant as the progress receiver. The
 * renderer then calls the image and video frame methods, which post text updates to the UI thread.
 * It also calls onProgressFinish, which stores the output path, empties the image input folder and
 * moves on. The View Video button takes the same exit path with whatever path is stored at that
 * moment.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.OnProgressReceiver;
import com.branenex.eidmubaraksabita.manikntguse.Eid_UI.FileUtil;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ViewersUtils.CircleProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class Eid_CreatingVideo extends AppCompatActivity implements OnProgressReceiver  {

    private AVLoadingIndicatorView avi;
    int overallProgress;
    private Constant application;
    private String strVideoPath;
    private int id;
    CircleProgress circleProgress;
    final float[] from = new float[3];
    final float[] hsvColors = new float[3];
    Button btnViewVideo;
    private TextView tvProgress;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_processvideo);
        // The screen stays awake while the video renders.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        startIntroAnimation();

        new NativeBannerIntegrations().nativeAdMobCalled(this,
                NativeBannerIntegrations.ad_Banner_unit_2,
                R.id.adView, R.layout.native_medium_banner, true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.application = Constant.getInstance();
        final VideoView videoView = findViewById(R.id.vvPlay);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
            }
        });
        // Static, so getContext() returns the most recently created instance; it stays null until
        // onCreate runs.
        ctx = this;
        btnViewVideo = findViewById(R.id.btnViewVideo);

        this.btnViewVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                id = R.id.btnViewVideo;
                VideoPlay();
            }
        });
        this.tvProgress = findViewById(R.id.tvProgress);
        this.circleProgress = findViewById(R.id.CircularProgressBar);
        this.circleProgress.startAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume rather than onCreate so the receiver is set again each time the
        // screen comes back to the front.
        this.application.setOnProgressReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only its own registration, so a receiver set by a newer instance is kept.
        if (this.application.getOnProgressReceiver() == this) {
            this.application.setOnProgressReceiver(null);
        }
    }

    public void onProgressFinish(String videoPath) {
        this.strVideoPath = videoPath;
        // The frame images are removed only after the video path has been received.
        FileUtil.deleteFileInDir(FileUtil.getImageInput());
        VideoPlay();
    }

    public void onImageProgressFrameUpdate(final float progress) {
        if (this.circleProgress != null) {
            // runOnUiThread makes the view update happen on the main thread, whatever thread calls
            // this method.
            runOnUiThread(new Runnable() {
                public void run() {
                    // image stage covers the first 5% of the overall progress
                    int progressValue = (int) (progress * 5.0f / 100.0f);
                    // Example: progress 60 gives (int) 3.0 = 3, shown as 03%.
                    tvProgress.setText(String.format("%02d%%", progressValue));
                }
            });
        }
    }

    public void onVideoProgressFrameUpdate(final float progress) {
        if (this.circleProgress != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // video stage covers the remaining 95%
                    overallProgress = (int) (progress * 95.0f / 100.0f + 5.0f);
                    // Example: progress 40 gives 40 * 0.95 + 5 = 43, shown as 43%; progress 100
                    // gives 100%.
                    tvProgress.setText(String.format("%02d%%", overallProgress));
                }
            });
        }
    }

    private void VideoPlay() {
        // Stops the spinner before leaving; this runs from both the finish callback and the
        // button.
        this.circleProgress.stopAnim();
        Intent intent = new Intent(this, Eid_FinalVideo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces the flags added on the line above. The intent ends with NEW_TASK
        // plus CLEAR_TOP, without SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If the button is pressed before onProgressFinish has run, strVideoPath is still null,
        // and so is this extra.
        intent.putExtra(Intent.EXTRA_TEXT, this.strVideoPath);
        startActivity(intent);
    }

    static Context ctx;

    public static Context getContext() {
        return ctx;
    }

    private void startIntroAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(new ArrayList());
        set.start();
    }

    @Override
    public void onBackPressed() {

    }

}
