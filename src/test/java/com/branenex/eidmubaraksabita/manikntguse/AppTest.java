/*
 * Provides the shared device setup and helpers for the screen tests. Before each test it empties
 * and recreates the storage tree, points the emulated external storage at it and registers
 * MediaIndexProvider, so every test starts with no photos or videos. Tests then write image files
 * with photo and open an activity with start. They follow the app's navigation with next or
 * nextIntent, which take started intents off a queue one at a time. click taps a view and then
 * drains the main looper.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediaindex.MediaIndexProvider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the tests: an empty external storage that holds FileUti.APP_DIRECTORY, the
 * media index registered on it, photos made on demand, and screens opened the way the app opens
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The parent of APP_DIRECTORY, so everything the app writes lands inside the tree that is
     * wiped before each test.
     */
    static final File STORAGE = FileUti.APP_DIRECTORY.getParentFile();

    @Before
    public void setUpDevice() {
        // The path is the same static location for every test, so files an earlier test left
        // behind are removed before the folder is recreated.
        FileUti.deleteFile(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Registered anew for each test under the authority "media", so queries of the media index
        // reach MediaIndexProvider.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
    }

    /** A photo of one colour, taken at the given time. */
    static File photo(String folder, String name, int width, int height, int color, long taken) throws IOException {
        // folder may be nested, as in "DCIM/Camera", and mkdirs creates every missing level.
        File file = new File(STORAGE, folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always PNG data whatever the name says, so "c.jpg" or "notes.txt" still hold a PNG;
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream closes, because writing updates the modification time; the taken
        // value is what orders photos by age.
        file.setLastModified(taken);
        return file;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and are
        // laid out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the app started last, after checking that it is the expected one. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextIntent();
        // If nothing was started, intent is null and this line throws instead of failing the
        // assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static Intent nextIntent() {
        // Each call removes the intent it returns from the shadow application's queue, and returns
        // null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs whatever the click handler posted to the main looper, so its effects are visible to
        // the next assertion.
        shadowOf(screen.getMainLooper()).idle();
    }
}
