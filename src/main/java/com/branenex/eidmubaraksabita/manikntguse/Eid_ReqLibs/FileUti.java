/*
 * Fixes where the app keeps finished videos and work folders on external storage, and offers
 * recursive delete and duration text.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folder on external storage, where the videos go, and file helpers.
 */
public class FileUti {
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Eid Mubarak Video Maker");
    /** A project's work folders; hidden, so the media index leaves their files out. */
    public static final File TEMP_DIRECTORY = new File(APP_DIRECTORY, ".temp");

    public static void deleteThemeDir(String theme) {
        deleteFile(new File(TEMP_DIRECTORY, theme));
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, so recursion ends there. Children go first because a
        // folder must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String getDuration(long millis) {
        long seconds = millis / 1000;
        // Whole seconds only: 125999 ms gives "02:05". Minutes over 99 widen, e.g. 6000000 ms
        // gives "100:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
