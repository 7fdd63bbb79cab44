/*
 * Runs as an IntentService, so onHandleIntent executes on one worker thread and queued starts run
 * one after another. The selection is copied first, so taps during rendering can't change the
 * photos being walked. Both stages report progress from the worker thread, as a percentage after
 * every photo; only the finished path is posted to the main thread. An IOException ends the run
 * with a log entry and no finish report.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.OnProgressReceiver;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;
import com.branenex.eidmubaraksabita.manikntguse.Eid_UI.FileUtil;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Renders the selected photos into a video on a worker thread. Image stage: each photo, in order,
 * fitted into the frame with its aspect kept and saved as a frame file in FileUtil.getImageInput(),
 * listed in Constant.video_images. Video stage: the frames encoded as H.264, each shown for the
 * same time, into an mp4 in FileUti.APP_DIRECTORY. The media scanner is then told of the file and
 * the progress receiver gets its path on the main thread.
 */
public class VideoRenderService extends IntentService {
    /**
     * Every frame is 640×480, and each photo is encoded FPS × SECONDS_PER_PHOTO = 10 times, so 6
     * photos make 60 frames and a 12-second video.
     */
    static final int WIDTH = 640, HEIGHT = 480, FPS = 5, SECONDS_PER_PHOTO = 2;

    public VideoRenderService() {
        super("VideoRenderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Constant constant = Constant.getInstance();
        ArrayList<ImageData> images = new ArrayList<>(constant.getSelectedImages());
        try {
            // Cleared so the list holds only this run's frames; the files are named by index
            // (photo 7 writes frame007.jpg) and overwrite the last run's.
            constant.video_images.clear();
            for (int i = 0; i < images.size(); i++) {
                File frame = new File(FileUtil.getImageInput(), String.format(Locale.US, "frame%03d.jpg", i));
                Bitmap bitmap = fitToFrame(images.get(i).imagePath);
                try (FileOutputStream out = new FileOutputStream(frame)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                // Freed right after saving, so only one frame bitmap is held at a time.
                bitmap.recycle();
                constant.video_images.add(frame.getAbsolutePath());
                OnProgressReceiver receiver = receiver();
                if (receiver != null) {
                    // With 3 photos the reports are 33.3, 66.7 and 100.
                    receiver.onImageProgressFrameUpdate((i + 1) * 100f / images.size());
                }
            }

            FileUti.APP_DIRECTORY.mkdirs();
            // Named by the current time in milliseconds, so each run writes a new file.
            final File video = new File(FileUti.APP_DIRECTORY, "Video_" + System.currentTimeMillis() + ".mp4");
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(video, FPS);
            for (int i = 0; i < constant.video_images.size(); i++) {
                // Frames are read back from the saved JPEGs, so this stage depends only on
                // video_images.
                Picture picture = toPicture(BitmapFactory.decodeFile(constant.video_images.get(i)));
                for (int n = 0; n < FPS * SECONDS_PER_PHOTO; n++) {
                    // The same picture is repeated to hold the photo on screen for
                    // SECONDS_PER_PHOTO seconds at FPS.
                    encoder.encodeNativeFrame(picture);
                }
                OnProgressReceiver receiver = receiver();
                if (receiver != null) {
                    receiver.onVideoProgressFrameUpdate((i + 1) * 100f / constant.video_images.size());
                }
            }
            encoder.finish();

            // Scanning adds the video to the media index, from which the app's video list is read.
            MediaScannerConnection.scanFile(this, new String[]{video.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The receiver is looked up when the post runs, not when it was made.
                    if (receiver() != null) {
                        receiver().onProgressFinish(video.getAbsolutePath());
                    }
                }
            });
        } catch (IOException e) {
            Log.e("VideoRenderService", "the video could not be made", e);
        }
    }

    private OnProgressReceiver receiver() {
        return Constant.getInstance().getOnProgressReceiver();
    }

    /**
     * The photo scaled to fit the frame, centred on black.
     */
    private static Bitmap fitToFrame(String path) {
        // Decoding to a longer side of at least 640 keeps enough pixels for the frame without
        // loading the full photo.
        Bitmap photo = FileUtil.decodeScaled(path, Math.max(WIDTH, HEIGHT));
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // The smaller ratio fits the whole photo. A 1000×750 photo gets 0.64 and fills 640×480. A
        // 750×1000 photo gets min(0.853, 0.48) = 0.48 and becomes 360×480, with 140-pixel black
        // bars left and right.
        float scale = Math.min((float) WIDTH / photo.getWidth(), (float) HEIGHT / photo.getHeight());
        float width = photo.getWidth() * scale, height = photo.getHeight() * scale;
        canvas.drawBitmap(photo, null, new RectF((WIDTH - width) / 2, (HEIGHT - height) / 2,
                (WIDTH + width) / 2, (HEIGHT + height) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        photo.recycle();
        return frame;
    }

    /**
     * The bitmap's pixels as jcodec's RGB picture, whose samples run from -128 to 127.
     */
    private static Picture toPicture(Bitmap bitmap) {
        int[] pixels = new int[WIDTH * HEIGHT];
        // The saved frame is exactly WIDTH×HEIGHT, which this read with stride WIDTH relies on.
        bitmap.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        bitmap.recycle();
        Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            // The plane holds 3 bytes per pixel in R, G, B order. Each 0..255 channel is shifted
            // down by 128, so 255 becomes 127 and 0 becomes -128.
            rgb[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
            rgb[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
            rgb[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
        }
        return picture;
    }
}
