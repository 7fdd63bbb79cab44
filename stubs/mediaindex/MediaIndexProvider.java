// Stand-in for Android's media index (MediaStore's provider, authority "media"), which Robolectric
// lacks. Each query indexes the image or video files under external storage, skipping hidden
// folders as the media scanner does, into an in-memory SQLite table and runs the query's own
// projection, selection and sort order on it; a video's duration is read from the mp4. Tests and the
// start example register it, as a device has it.
package mediaindex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaIndexProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + MediaStore.MediaColumns._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.MediaColumns.DATA + " TEXT, " + MediaStore.MediaColumns.TITLE + " TEXT, "
                + MediaStore.MediaColumns.DISPLAY_NAME + " TEXT, " + MediaStore.MediaColumns.BUCKET_ID + " TEXT, "
                + MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " TEXT, " + MediaStore.MediaColumns.DATE_TAKEN
                + " INTEGER, " + MediaStore.MediaColumns.DURATION + " INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // Every query drops the old rows and rescans storage, so an _ID can change between
        // queries, unlike MediaStore, where a row keeps its ID.
        db.delete("files", null, null);
        // Only a "video" path segment is told apart; an item ID or any other segment in the Uri is
        // ignored, where MediaStore would narrow the result to that item.
        index(Environment.getExternalStorageDirectory(), uri.getPathSegments().contains("video") ? VIDEOS : IMAGES);
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void index(File dir, List<String> extensions) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                index(file, extensions);
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, name.substring(0, dot));
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, dir.getName());
            values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
            if (extensions == VIDEOS) {
                values.put(MediaStore.MediaColumns.DURATION, duration(file));
            }
            db.insert("files", null, values);
        }
    }

    /** The video's length in milliseconds as its movie header gives it; 0 when it can't be read. */
    private static long duration(File file) {
        try {
            MovieBox movie = MP4Util.parseMovie(file);
            return movie == null ? 0 : movie.getDuration() * 1000 / movie.getTimescale();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not kept here: insert, delete and update change nothing, unlike MediaStore.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
