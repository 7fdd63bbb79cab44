/*
 * Tests the first screens: the launcher leads to About, About leads to Privacy and the main menu,
 * and the main menu leads to its screens and to Exit. It also tests the storage permission. Albums
 * stay empty until the permission result is delivered with PERMISSION_GRANTED. Then only folders
 * holding visible images count, newest first. A denial shows a toast and closes the menu. Each
 * navigation is checked by taking the next started intent with next or nextIntent.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, About and Privacy, the main menu and the exit screen. */
public class StartScreensTest extends AppTest {

    @Test
    public void launcherOpensAboutWhoseButtonsOpenPrivacyAndTheMainMenu() {
        // Started with ACTION_MAIN, as a home screen would start it.
        start(Eid_Start.class, new Intent(Intent.ACTION_MAIN));
        Eid_About about = next(Eid_About.class);

        click(about, R.id.btn_privacy_id);
        WebView page = next(Eid_Privacy.class).findViewById(R.id.webview);
        // The privacy screen loads a fixed page address into its WebView.
        assertEquals("https://sites.example/view/privacy-policy", shadowOf(page).getLastLoadedUrl());

        click(about, R.id.btn_start_id);
        next(Eid_Buttons.class);
        // Back on About opens the main menu and closes About.
        about.onBackPressed();
        assertEquals(Eid_Buttons.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    @Test
    public void grantedStorageLoadsTheAlbumsOfVisibleFolders() throws Exception {
        // Of these five files, only those in DCIM/Camera and Pictures form albums; the hidden
        // .thumbnails folder and the Documents file are left out.
        photo("DCIM/Camera", "a.png", 8, 8, 0xFFFF0000, 1000);
        photo("DCIM/Camera", "b.png", 8, 8, 0xFF00FF00, 2000);
        photo("Pictures", "c.jpg", 8, 8, 0xFF0000FF, 3000);
        photo(".thumbnails", "d.png", 8, 8, 0xFF000000, 4000);
        photo("Documents", "notes.txt", 8, 8, 0xFF000000, 5000);
        Eid_Buttons menu = start(Eid_Buttons.class, new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // No albums are loaded while the permission is only requested.
        assertTrue(Constant.getInstance().getAllAlbum().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(2, Constant.getInstance().getAllAlbum().size());
        String[] folders = Constant.getInstance().getAllAlbum().keySet().toArray(new String[0]);
        assertEquals(folders[0], Constant.getInstance().getSelectedFolder());
        // Pictures, whose photo is newest, is the first album; inside DCIM/Camera the newer b.png
        // comes first.
        assertEquals("Pictures", Constant.getInstance().getImageByAlbum(folders[0]).get(0).folderName);
        assertTrue(Constant.getInstance().getImageByAlbum(folders[1]).get(0).imagePath.endsWith("Camera/b.png"));
        assertEquals(2, Constant.getInstance().getImageByAlbum(folders[1]).size());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void deniedStorageShowsTheToastAndCloses() {
        Eid_Buttons menu = start(Eid_Buttons.class, new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // A denied result shows the toast and finishes the menu.
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry We cant process ahed due to denied pemission", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void mainMenuButtonsOpenTheirScreensAndBackOpensExit() {
        Eid_Buttons menu = start(Eid_Buttons.class, new Intent());
        click(menu, R.id.btn_createvideo_id);
        next(Eid_SelectPhotos.class);
        click(menu, R.id.btn_mycreations_id);
        next(Eid_MyVideos.class);
        click(menu, R.id.rate_id);
        // Rate opens the store details page of the app's own package.
        assertEquals("market://details?id=" + menu.getPackageName(), nextIntent().getDataString());
        click(menu, R.id.share_id);
        // Share starts a chooser, and the share intent travels inside it as EXTRA_INTENT.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + menu.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The menu's back button opens About, while the system back key opens Exit.
        click(menu, R.id.slect_back_id);
        next(Eid_About.class);
        menu.onBackPressed();
        next(Eid_Exit.class);
    }

    @Test
    public void exitOpensStartOnTheFirstVisitOnly() {
        Eid_Exit exit = start(Eid_Exit.class, new Intent());
        // The first visit to Exit starts the launcher.
        next(Eid_Start.class);
        // Takes off the intent the launcher started, so the queue is empty before the second
        // visit.
        nextIntent();
        exit = start(Eid_Exit.class, new Intent());
        // On a second visit Exit starts nothing by itself.
        assertNull(nextIntent());

        // Exit's home button opens About and its yes button closes Exit.
        click(exit, R.id.home);
        next(Eid_About.class);
        click(exit, R.id.yes);
        assertTrue(exit.isFinishing());
    }
}
