/*
 * Tests the finished-video screen and the app's video list, using small mp4 files written by video
 * into APP_DIRECTORY with set modification times. The list shows only the app's own videos, newest
 * first, with name and duration. Opening one passes its path, name, duration and date as extras.
 * The player toggles playback, shares a file Uri and deletes the file. Home resets the project
 * state and keeps the video, while back reopens the list.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ViewersUtils.MyVideoView;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The finished video and the list of the app's videos. */
public class VideosTest extends AppTest {

    /** An mp4 of one frame a second, made at the given time. */
    static File video(File dir, String name, int seconds, long made) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // One frame a second, so the frame count is the duration: 3 frames give "00:03".
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 1);
        for (int i = 0; i < seconds; i++) {
            // Blank 32 by 32 RGB frames; only their number matters.
            encoder.encodeNativeFrame(Picture.create(32, 32, ColorSpace.RGB));
        }
        encoder.finish();
        // The modification time decides the list's newest-first order.
        file.setLastModified(made);
        return file;
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void myVideosListsTheAppsVideosNewestFirstAndOpensOne() throws Exception {
        video(FileUti.APP_DIRECTORY, "Video_1.mp4", 2, 1_000_000);
        File newer = video(FileUti.APP_DIRECTORY, "Video_2.mp4", 3, 2_000_000);
        // A video outside APP_DIRECTORY, which must not be listed.
        video(new File(STORAGE, "Movies"), "other.mp4", 4, 3_000_000);
        Eid_MyVideos list = start(Eid_MyVideos.class, new Intent());
        RecyclerView videos = list.findViewById(R.id.VideoAlbum);
        ShadowLooper.idleMainLooper();
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.LinearEmptylist).getVisibility());
        View first = videos.findViewHolderForAdapterPosition(0).itemView;
        // The newest file is first and is named without its ".mp4" ending.
        assertEquals("Video_2", text(first, R.id.name));
        assertEquals("00:03", text(first, R.id.duration));
        assertEquals("00:02", text(videos.findViewHolderForAdapterPosition(1).itemView, R.id.duration));

        first.performClick();
        Intent play = nextIntent();
        assertEquals(Eid_FinalVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Video_2", play.getStringExtra("Name"));
        assertEquals("00:03", play.getStringExtra("Duration"));
        // The date extra matches the date text shown on the row.
        assertEquals(text(first, R.id.date), play.getStringExtra("Date"));
    }

    @Test
    public void myVideosShowsTheEmptyViewWithoutVideos() {
        Eid_MyVideos list = start(Eid_MyVideos.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.LinearEmptylist).getVisibility());
        // With no videos the empty view is shown and the list is gone.
        assertEquals(View.GONE, list.findViewById(R.id.VideoAlbum).getVisibility());
    }

    @Test
    public void finalVideoPlaysPausesSharesAndDeletes() throws Exception {
        video(FileUti.APP_DIRECTORY, "Video_1.mp4", 2, 1_000_000);
        File shown = video(FileUti.APP_DIRECTORY, "Video_2.mp4", 2, 2_000_000);
        // The player finds its video only through the path in EXTRA_TEXT.
        Eid_FinalVideo player = start(Eid_FinalVideo.class, new Intent().putExtra(Intent.EXTRA_TEXT, shown.getAbsolutePath()));
        MyVideoView videoView = player.findViewById(R.id.MyvideoView);
        View icon = player.findViewById(R.id.ivPlayPause);
        click(player, R.id.ivPlayPause);
        // Advancing the looper a second lets the player get ready and start playing, which hides
        // the play icon.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(videoView.isPlaying());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // Tapping the video area pauses playback and shows the icon again.
        click(player, R.id.ClickVideo);
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, icon.getVisibility());

        click(player, R.id.share_video);
        // Share goes through a chooser; the inner intent carries the file Uri with type
        // "video/mp4".
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(shown), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the file and opens the list, which then holds the one remaining video.
        click(player, R.id.deleteVideo);
        assertFalse(shown.exists());
        Eid_MyVideos list = next(Eid_MyVideos.class);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.VideoAlbum)).getAdapter().getItemCount());
    }

    @Test
    public void finalVideoHomeResetsTheProjectAndOpensExit() throws Exception {
        File shown = video(FileUti.APP_DIRECTORY, "Video_1.mp4", 2, 1_000_000);
        Constant constant = Constant.getInstance();
        MakeVideoTest.select(shown);
        // Sets up the project state that home must reset: a selection, a rendered image path, and
        // a frames folder under the selected theme's temporary directory.
        constant.video_images.add(shown.getAbsolutePath());
        File themeDir = new File(FileUti.TEMP_DIRECTORY, constant.selected_theme);
        assertTrue(new File(themeDir, "frames").mkdirs());
        Eid_FinalVideo player = start(Eid_FinalVideo.class, new Intent().putExtra(Intent.EXTRA_TEXT, shown.getAbsolutePath()));

        // Home empties the selection and video_images and deletes the theme's temporary folder,
        // but keeps the finished video, then opens Exit and closes the player.
        click(player, R.id.home);
        assertTrue(constant.getSelectedImages().isEmpty());
        assertTrue(constant.video_images.isEmpty());
        assertFalse(themeDir.exists());
        assertTrue(shown.exists());
        next(Eid_Exit.class);
        assertTrue(player.isFinishing());

        player = start(Eid_FinalVideo.class, new Intent().putExtra(Intent.EXTRA_TEXT, shown.getAbsolutePath()));
        // Back on the player opens the video list instead of Exit.
        player.onBackPressed();
        next(Eid_MyVideos.class);
    }
}
