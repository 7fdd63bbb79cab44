/*
 * Plays a finished video whose path comes in the launching intent, and offers share, delete and a
 * home action that resets the shared creation state. MyVideoView reports play and pause through
 * onVideoPlay and onVideoPause, which fade the play icon and start or stop ProgressUpdater. That
 * runnable reposts itself every 100 ms on the one Handler to move the SeekBar and time labels
 * until the completion listener sets complete. The SeekBar max is set to the duration in
 * milliseconds in onPrepared, so its progress is a playback position.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ViewersUtils.MyVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

public class Eid_FinalVideo extends Activity
        implements  MyVideoView.PlayPauseListner, View.OnClickListener,
        android.widget.SeekBar.OnSeekBarChangeListener {

    private MyVideoView myVideoView;
    private ImageView ivPlayPause;
    private Handler handler = new Handler();
    private Runnable runnable = new ProgressUpdater();
    /**
     * Grows by 100 on each updater tick, counting 100 ms steps since the screen opened.
     */
    private Long CaptureTime = 0L;
    private String strVideoName, StrVideoPath, videoDuration;
    private SeekBar SbVideo;
    private TextView tvEndDuration, tvDuration;
    /**
     * Last playback position in milliseconds, refreshed by each updater tick and by the seek
     * handler.
     */
    private int currentVideoDuration;
    private File videoFile;
    /**
     * Set when playback reaches the end and cleared when play is pressed again; while true,
     * ProgressUpdater stops reposting itself.
     */
    private boolean complete;
    private String date;

    static Button deleteVideo, share_video, home;
    Constant myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_final);

        // Needs the application object to be a Constant, or this cast throws before anything else
        // runs.
        myApplication = (Constant) getApplicationContext();
        // Installing an empty VM policy drops the default file-URI exposure check, which the share
        // action's Uri.fromFile would otherwise trip on newer Android versions.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        new NativeBannerIntegrations().nativeAdMobCalled(this,
                NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_small_banner, false);

        myVideoView = findViewById(R.id.MyvideoView);
        tvDuration = findViewById(R.id.tvStartDuration);
        tvEndDuration = findViewById(R.id.tvEndDuration);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        SbVideo = findViewById(R.id.VideoSeekbar);
        // The caller puts the video path in EXTRA_TEXT. Without one there is nothing to play, so
        // the screen closes at once.
        StrVideoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (StrVideoPath == null) {
            finish();
            return;
        }
        strVideoName = getIntent().getStringExtra("Name");
        videoDuration = getIntent().getStringExtra("Duration");
        date = getIntent().getStringExtra("Date");
        videoFile = new File(StrVideoPath);

        myVideoView.setVideoPath(StrVideoPath);
        myVideoView.setOnPlayPauseListner(this);
        // onPrepared sets the SeekBar range and labels once the file is loaded, so seek and
        // progress updates need this listener to have run first.
        myVideoView.setOnPreparedListener(new PreparedListener());

        findViewById(R.id.ClickVideo).setOnClickListener(this);
        deleteVideo = findViewById(R.id.deleteVideo);
        deleteVideo.setOnClickListener(this);
        share_video = findViewById(R.id.share_video);
        share_video.setOnClickListener(this);
        home = findViewById(R.id.home);
        home.setOnClickListener(this);
        myVideoView.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        SbVideo.setOnSeekBarChangeListener(this);
        myVideoView.setOnCompletionListener(new CompletionListener());
        // The interstitial loaded here is the one the home button shows; when it is closed, the
        // listener loads the next one and opens the exit screen, finishing the home action.
        Utils.AdMobInterstitialAd2(this);
        Utils.mInterstitialAd2.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Utils.mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                startActivity(new Intent(getApplicationContext(), Eid_Exit.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        myVideoView.pause();
    }

    @Override
    public void onVideoPause() {
        // Stops the updater so the labels and SeekBar stay at the paused position.
        if (handler != null && runnable != null) handler.removeCallbacks(runnable);
        // Fades the play icon in from transparent over 500 ms; fillAfter keeps it opaque after the
        // fade ends.
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        ivPlayPause.startAnimation(animation);
        animation.setAnimationListener(new FadeInListener());
    }

    @Override
    public void onVideoPlay() {
        // Restarts the 100 ms progress loop.
        updateProgressBar();
        // Fades the icon out on play; FadeOutListener then makes it INVISIBLE so it stays hidden.
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        ivPlayPause.startAnimation(animation);
        animation.setAnimationListener(new FadeOutListener());
    }

    public void updateProgressBar() {
        try {
            // Removing any queued run first keeps a single loop alive; otherwise each call would
            // start its own self-reposting chain and the labels would update twice as often.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(runnable, 100);

    }


    @Override
    public void onClick(View v) {
        // The overlay, the icon and the video itself all toggle play and pause.
        switch (v.getId()) {
            case R.id.ClickVideo:
            case R.id.ivPlayPause:
            case R.id.MyvideoView:
                if (myVideoView.isPlaying()) {
                    myVideoView.pause();
                } else {
                    myVideoView.start();
                    // Clears complete so a replay after the end runs the progress loop again.
                    complete = false;
                }
                break;
            case R.id.share_video:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                // A plain file URI is shared, which depends on the empty VM policy set in
                // onCreate.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                break;
            case R.id.home:
                // Resets the shared selection, music, frame and theme files so the next creation
                // starts empty.
                Constant.bbreak = false;
                Constant.getInstance().setMusicData(null);
                FileUti.deleteThemeDir(myApplication.selected_theme.toString());
                Constant.isBreak = false;
                Constant.getInstance().setMusicData(null);
                Constant.getInstance().setFrame(0);
                myApplication.video_images.clear();
                myApplication.clearAllSelection();
                myApplication.getCurrentTheme();
                // If an ad is ready, navigation waits for onAdClosed; otherwise the exit screen
                // opens at once.
                if (Utils.mInterstitialAd2 != null && Utils.mInterstitialAd2.isLoaded()) {
                    Utils.mInterstitialAd2.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Eid_Exit.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
                break;
            case R.id.deleteVideo:
                if (myVideoView.isPlaying())
                    myVideoView.pause();
                // The file is removed before returning, so the list screen's existence check drops
                // it.
                FileUti.deleteFile(new File(StrVideoPath));
                startActivity(new Intent(this, Eid_MyVideos.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();

                break;
        }
    }

    /**
     * Shows the icon while it fades out and hides it once the fade ends.
     */
    class FadeOutListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            ivPlayPause.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ivPlayPause.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Only makes the icon visible again, since a previous fade-out left it INVISIBLE.
     */
    class FadeInListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            ivPlayPause.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Moves to 100 ms so the view shows that frame before play.
            mediaPlayer.seekTo(100);
            // With max equal to the duration in ms, each SeekBar step is one millisecond.
            SbVideo.setMax(mediaPlayer.getDuration());
            progressToTimer(mediaPlayer.getDuration(), mediaPlayer.getDuration());
            tvDuration.setText(FileUti.getDuration(mediaPlayer.getCurrentPosition()));
            tvEndDuration.setText(FileUti.getDuration(mediaPlayer.getDuration()));
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Any tick already queued sees complete and does not repost.
            complete = true;
            handler.removeCallbacks(runnable);
            // Both labels show the full length at the end, e.g. "total / total".
            tvDuration.setText(FileUti.getDuration(mp.getDuration()));
            tvEndDuration.setText(FileUti.getDuration(mp.getDuration()));
        }
    }

    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            if (!complete) {
                currentVideoDuration = myVideoView.getCurrentPosition();
                CaptureTime = CaptureTime + 100;
                tvDuration.setText(FileUti.getDuration(myVideoView.getCurrentPosition()));
                tvEndDuration.setText(FileUti.getDuration(myVideoView.getDuration()));
                SbVideo.setProgress(currentVideoDuration);
                // Reposts itself; the loop ends only through complete or removeCallbacks.
                handler.postDelayed(this, 100);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater while the thumb is dragged, so ticks don't move it under the finger.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(runnable);
        int totalDuration = myVideoView.getDuration();
        currentVideoDuration = progressToTimer(seekBar.getProgress(), totalDuration);
        // Progress is used directly as a millisecond position.
        myVideoView.seekTo(seekBar.getProgress());
        // When paused, the loop stays off and the labels keep their old values until play.
        if (myVideoView.isPlaying()) {
            updateProgressBar();
        }
    }

    /**
     * Drops the duration to whole seconds and treats progress as hundredths of it: progress 50
     * with 120000 ms gives 120 s, then 50/100 × 120 = 60, returned as 60000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        totalDuration = totalDuration / 1000;
        return (int) (((double) progress) / 100 * totalDuration) * 1000;
    }

    @Override
    protected void onDestroy() {
        // Stops playback and clears queued ticks so no update runs after the views are torn down.
        myVideoView.stopPlayback();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CLEAR_TOP with SINGLE_TOP returns to an existing list screen rather than stacking a new
        // one, and EXTRA_FROM_VIDEO marks where it came from.
        if (item.getItemId() == android.R.id.home) {
            Intent mIntent = new Intent(this, Eid_MyVideos.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.putExtra(Eid_MyVideos.EXTRA_FROM_VIDEO, true);
            startActivity(mIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the toolbar home item.
        Intent mIntent = new Intent(this, Eid_MyVideos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.putExtra(Eid_MyVideos.EXTRA_FROM_VIDEO, true);
        startActivity(mIntent);
        finish();
    }


}
