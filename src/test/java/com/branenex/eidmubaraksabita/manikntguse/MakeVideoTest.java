/*
 * Drives the editing screen: photos go straight into the shared selection held by Constant, then
 * Eid_EditVideo is opened and its buttons are tapped. One test goes out to the picker and back and
 * checks that the editor's grid grows with the selection. The other builds VideoRenderService by
 * hand and polls the main looper until the app starts Eid_FinalVideo. It then decodes the mp4 with
 * jcodec and checks the codec, frame count, duration and sample pixel colours, which colourAt
 * reads.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;
import com.branenex.eidmubaraksabita.manikntguse.Eid_UI.FileUtil;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding photos and making the video. */
public class MakeVideoTest extends AppTest {

    /**
     * The editor reads this singleton selection when it is created, so select must run before
     * start.
     */
    static void select(File photo) {
        ImageData imageData = new ImageData();
        imageData.setImagePath(photo.getAbsolutePath());
        Constant.getInstance().getSelectedImages().add(imageData);
    }

    /** The colour at a point of a decoded frame, each channel rounded to 0 or 255. */
    static int[] colourAt(Picture frame, int x, int y) {
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        // Decoded frames come out in the codec's own colour space; converting to RGB gives one
        // packed plane to index.
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        // Three bytes per pixel, row by row: on a frame 4 wide, pixel (1, 2) starts at 3 * (2 * 4
        // + 1) = 27.
        int i = 3 * (y * frame.getWidth() + x);
        byte[] data = rgb.getPlaneData(0);
        // A channel counts as 255 when its stored byte is positive and as 0 otherwise, so small
        // coding errors near a full or empty channel still give the exact expected value.
        return new int[]{data[i] > 0 ? 255 : 0, data[i + 1] > 0 ? 255 : 0, data[i + 2] > 0 ? 255 : 0};
    }

    @Test
    public void addPhotosReturnsFromThePickerWithTheLargerSelection() throws Exception {
        select(photo("Eid", "a.png", 8, 8, 0xFFFF0000, 1000));
        photo("Eid", "b.png", 8, 8, 0xFF00FF00, 2000);
        // Called once both photos are on disk, so the folder list the picker reads can include
        // b.png.
        Constant.getInstance().getFolderList();
        Eid_EditVideo edit = start(Eid_EditVideo.class, new Intent());
        click(edit, R.id.add_photos);
        Intent pick = nextIntent();
        // The extra tells the picker it was opened from the editor.
        assertTrue(pick.hasExtra(Eid_SelectPhotos.EXTRA_FROM_PREVIEW));

        Eid_SelectPhotos picker = start(Eid_SelectPhotos.class, pick);
        // a.png is already selected, so tapping the first shown photo brings the selection to 2.
        PickerTest.tap((RecyclerView) picker.findViewById(R.id.gal_imagesList_id), 0);
        // From the editor, back returns RESULT_OK instead of leading to the arrange screen.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(2, Constant.getInstance().getSelectedImages().size());
        // The picker's result is handed to the editor by hand, and the editor then rebuilds its
        // grid from the enlarged selection.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.edit_images)).getAdapter().getItemCount());
    }

    @Test
    public void createRendersTheArrangedPhotosIntoAnH264Mp4AndOpensTheFinalVideo() throws Exception {
        // Three shapes in three colours; the order of selection is the order the photos appear in
        // the video, which the frame checks below rely on.
        select(photo("Eid", "wide.png", 160, 40, 0xFFFF0000, 1000));
        select(photo("Eid", "square.png", 40, 40, 0xFF00FF00, 2000));
        select(photo("Eid", "tall.png", 30, 60, 0xFF0000FF, 3000));
        Eid_EditVideo edit = start(Eid_EditVideo.class, new Intent());
        // Create only queues the render service and the progress screen; neither runs yet.
        click(edit, R.id.create_video);
        Intent render = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VideoRenderService.class.getName(), render.getComponent().getClassName());
        Eid_CreatingVideo creating = next(Eid_CreatingVideo.class);
        click(creating, R.id.btnViewVideo);
        // Opening the final screen before any video exists leaves it finishing straight away.
        assertTrue(start(Eid_FinalVideo.class, nextIntent()).isFinishing());

        // The render really runs from here, with flags 0 and start id 1.
        Robolectric.buildService(VideoRenderService.class, render).create().startCommand(0, 1);
        Intent finished = null;
        // Polls every 50 ms for up to two minutes, idling the main looper so results the render
        // posts back are delivered; on timeout finished stays null and the next line throws.
        for (long end = System.currentTimeMillis() + 120_000; finished == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            finished = nextIntent();
        }
        assertEquals(Eid_FinalVideo.class.getName(), finished.getComponent().getClassName());
        assertEquals("100%", ((TextView) creating.findViewById(R.id.tvProgress)).getText().toString());
        File video = new File(finished.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(FileUti.APP_DIRECTORY, video.getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        assertEquals(3, Constant.getInstance().video_images.size());
        // The render leaves one entry per photo in video_images and empties the image input
        // folder.
        assertEquals(0, FileUtil.getImageInput().list().length);

        DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video)).getVideoTrack().getMeta();
        assertEquals(Codec.H264, meta.getCodec());
        // 30 frames over 6.0 seconds is 5 frames a second, so each of the 3 photos gets 10 frames,
        // or 2 seconds.
        assertEquals(30, meta.getTotalFrames());
        assertEquals(6.0, meta.getTotalDuration(), 0.01);
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        int[][] expected = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}};
        for (int photo = 0; photo < 3; photo++) {
            // Frames 5, 15 and 25 sit in the middle of each photo's 10 frames, away from any
            // change between photos.
            Picture frame = grab.seekToFramePrecise(photo * 10 + 5).getNativeFrame();
            assertArrayEquals(expected[photo], colourAt(frame, 320, 240));
        }
        Picture wide = grab.seekToFramePrecise(5).getNativeFrame();
        // Near the top edge, the wide photo fitted to the frame's width leaves black above it.
        assertArrayEquals(new int[]{0, 0, 0}, colourAt(wide, 320, 10));
        Picture tall = grab.seekToFramePrecise(25).getNativeFrame();
        // Near the left edge, the tall photo fitted to the frame's height leaves black beside it.
        assertArrayEquals(new int[]{0, 0, 0}, colourAt(tall, 10, 240));
    }
}
