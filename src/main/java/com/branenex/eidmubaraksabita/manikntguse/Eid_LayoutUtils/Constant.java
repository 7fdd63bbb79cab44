/*
 * Application subclass that doubles as a process-wide store. Screens, adapters and the render
 * service reach it through getInstance(), which is set in onCreate before any activity or service
 * runs. getFolderList rebuilds the album map from the media index and keeps the selected folder
 * valid; adapters then read getAllAlbum and getImageByAlbum. The selected photos live in one list:
 * the picker adds to it, the edit grid reorders it, and VideoRenderService copies it when it
 * starts.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The application: holds the state that the screens share, the albums found in the media index,
 * the selected photos in their video order, the rendered frames and the project's settings.
 */
public class Constant extends Application {
    /**
     * Set only in onCreate, so getInstance returns null unless this class runs as the application.
     */
    private static Constant instance;
    public static boolean bbreak = false;
    public static boolean isBreak = false;
    public boolean isEdit_modeenable = false;
    public int min_pos = Integer.MAX_VALUE;
    /** The frame files of the video being made, in order. */
    public final ArrayList<String> video_images = new ArrayList<>();
    public String selected_theme = "Eid";
    /**
     * Returned live by getSelectedImages; its order is the order of the video's frames.
     */
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    /** Albums by folder (bucket id), each with its photos. */
    private final LinkedHashMap<String, ArrayList<ImageData>> allAlbum = new LinkedHashMap<>();
    private String selectedFolder;
    private OnProgressReceiver onProgressReceiver;
    private String musicData;
    private int frame;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Constant getInstance() {
        return instance;
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; matching is by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the photos of the media index, newest first, and groups them by folder into albums.
     */
    public LinkedHashMap<String, ArrayList<ImageData>> getFolderList() {
        // Cleared first, so photos gone from the index drop out and each call reflects the current
        // index.
        allAlbum.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageData imageData = new ImageData();
                // Column indexes follow the projection order: 0 is the path, 1 the bucket id, 2
                // the folder name.
                imageData.setImagePath(cursor.getString(0));
                imageData.folderName = cursor.getString(2);
                String folder = cursor.getString(1);
                // The map keeps insertion order and the rows come newest first, so albums are
                // ordered by their newest photo. Example: rows a (folder X), b (Y), c (X) give
                // X=[a,c] then Y=[b].
                if (!allAlbum.containsKey(folder)) {
                    allAlbum.put(folder, new ArrayList<ImageData>());
                }
                allAlbum.get(folder).add(imageData);
            }
            cursor.close();
        }
        // The current album survives a reload when its folder still exists. Otherwise the first
        // album becomes current, or null when there are no photos.
        if (!allAlbum.containsKey(selectedFolder)) {
            selectedFolder = allAlbum.isEmpty() ? null : allAlbum.keySet().iterator().next();
        }
        return allAlbum;
    }

    public LinkedHashMap<String, ArrayList<ImageData>> getAllAlbum() {
        return allAlbum;
    }

    public ArrayList<ImageData> getImageByAlbum(String folder) {
        // An unknown folder gets a fresh empty list, so adding to it changes nothing stored.
        return allAlbum.containsKey(folder) ? allAlbum.get(folder) : new ArrayList<ImageData>();
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void clearAllSelection() {
        selectedImages.clear();
    }

    public void ReplaceSelectedImage(ImageData imageData, int position) {
        // position must be an existing index; ArrayList.set throws otherwise.
        selectedImages.set(position, imageData);
    }

    public OnProgressReceiver getOnProgressReceiver() {
        return onProgressReceiver;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
    }

    public void setMusicData(String musicData) {
        this.musicData = musicData;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public String getCurrentTheme() {
        return selected_theme;
    }
}
