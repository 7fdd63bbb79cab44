/*
 * Supplies named folders under FileUti.TEMP_DIRECTORY for the render service, and decodes photos
 * at reduced size for grids and frames.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;

import java.io.File;

/**
 * The work folders inside the app's folder, and photo decoding.
 */
public class FileUtil {

    /** Where the render service writes the video's frames. */
    public static File getImageInput() {
        return folder("imageinput");
    }

    public static File getSlideVideo() {
        return folder("slidevideo");
    }

    private static File folder(String name) {
        File dir = new File(FileUti.TEMP_DIRECTORY, name);
        // mkdirs runs on every call, so a deleted folder is recreated; its result is not checked.
        dir.mkdirs();
        return dir;
    }

    /**
     * Empties a folder and keeps it.
     */
    public static void deleteFileInDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Each entry goes through FileUti.deleteFile, so sub-folders go too while dir
                // itself remains.
                FileUti.deleteFile(file);
            }
        }
    }

    /**
     * Decodes a photo reduced by the largest power of two that keeps its longer side at maxSide or
     * more, or null when it can't be read.
     */
    public static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only reads the size into outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example with maxSide 256 and a 3000×2000 photo: 1500, 750 and 375 stay at or above 256,
        // raising the sample to 8. 187 stops it, giving 375×250.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
