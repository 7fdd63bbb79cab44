/*
 * Tests the picker and arrange screens, which share the ordered selection in
 * Constant.getInstance().getSelectedImages(). tap clicks a row with the main looper idled before
 * and after it. marked reads whether a row's mark is shown. selectedNames reduces the selection to
 * file names in order. The tests cover album switching, selection toggling, the three-photo
 * minimum and the order that reaches Eid_ArrangePhotos. They also cover drag swaps that move grid
 * rows and the selection together, and the confirmation dialog before editing.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Picking photos from the albums, then arranging them. */
public class PickerTest extends AppTest {

    static void tap(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out, otherwise the holder for position could be
        // null.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static boolean marked(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mark).getVisibility() == View.VISIBLE;
    }

    static ArrayList<String> selectedNames() {
        ArrayList<String> names = new ArrayList<>();
        for (ImageData imageData : Constant.getInstance().getSelectedImages()) {
            // Keeps the text after the last '/', e.g. a path ending "/Eid/moon.png" gives
            // "moon.png".
            names.add(imageData.imagePath.substring(imageData.imagePath.lastIndexOf('/') + 1));
        }
        return names;
    }

    @Test
    public void pickerSelectsPhotosOfTheChosenAlbumAndOpensArrangeFromThree() throws Exception {
        photo("Eid", "moon.png", 40, 30, 0xFFFFFF00, 1000);
        photo("Eid", "lamp.png", 40, 30, 0xFFFF8000, 2000);
        photo("Family", "feast.png", 30, 40, 0xFF00FF00, 3000);
        Constant.getInstance().getFolderList();
        Eid_SelectPhotos picker = start(Eid_SelectPhotos.class, new Intent());
        RecyclerView albums = picker.findViewById(R.id.gal_img_folder_id);
        RecyclerView images = picker.findViewById(R.id.gal_imagesList_id);
        // Album 0 is Family with one photo and is shown first; album 1 is Eid with two.
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals(1, images.getAdapter().getItemCount());

        tap(albums, 1);
        assertEquals(2, images.getAdapter().getItemCount());
        // Taps select lamp, select moon, unselect moon and select it again, leaving two photos
        // selected.
        tap(images, 0);
        tap(images, 1);
        assertTrue(marked(images, 1));
        tap(images, 1);
        assertFalse(marked(images, 1));
        tap(images, 1);
        // Two photos are below the minimum, so Next shows the toast and starts nothing.
        picker.findViewById(R.id.next_id).performClick();
        assertEquals("Select more than 2 Images for create video", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        tap(albums, 0);
        // Family's only photo makes three, which is enough to move on.
        tap(images, 0);
        picker.findViewById(R.id.next_id).performClick();
        next(Eid_ArrangePhotos.class);
        // The order follows the taps: lamp before moon, since reselecting moon put it back after
        // lamp, then feast.
        assertEquals("[lamp.png, moon.png, feast.png]", selectedNames().toString());

        // Back from the picker clears the whole selection and closes it.
        picker.onBackPressed();
        assertTrue(Constant.getInstance().getSelectedImages().isEmpty());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void arrangeSwapsTheDraggedPhotoInGridAndSelectionAndAsksBeforeEditing() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ImageData imageData = new ImageData();
            imageData.setImagePath(photo("Eid", name, 8, 8, 0xFF0000FF, 1000).getAbsolutePath());
            Constant.getInstance().getSelectedImages().add(imageData);
        }
        // Opening the main menu first creates Utils.mInterstitialAd1, and the check below requires
        // the arrange screen to reuse that same object instead of replacing it.
        start(Eid_Buttons.class, new Intent());
        nextIntent(); // the menu's storage request
        Object menuAd = Utils.mInterstitialAd1;
        Eid_ArrangePhotos arrange = start(Eid_ArrangePhotos.class, new Intent());
        assertSame(menuAd, Utils.mInterstitialAd1);
        RecyclerView grid = arrange.findViewById(R.id.VideoAlbum);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder a = grid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder b = grid.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder c = grid.findViewHolderForAdapterPosition(2);

        // Dragging c from 2 onto a at 0 swaps the two and leaves b in place: the selection becomes
        // c, b, a and the same holders move with it.
        arrange.callback.onMoved(grid, c, 2, a, 0, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("[c.png, b.png, a.png]", selectedNames().toString());
        assertSame(c, grid.findViewHolderForAdapterPosition(0));
        assertSame(b, grid.findViewHolderForAdapterPosition(1));
        assertSame(a, grid.findViewHolderForAdapterPosition(2));
        // Dragging b from 1 onto a at 2 swaps them again, giving c, a, b.
        arrange.callback.onMoved(grid, b, 1, a, 2, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("[c.png, a.png, b.png]", selectedNames().toString());
        assertSame(a, grid.findViewHolderForAdapterPosition(1));

        click(arrange, R.id.arrange_next_id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's home button only dismisses it; no screen is started.
        dialog.findViewById(R.id.home).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextIntent());
        click(arrange, R.id.arrange_next_id);
        // The yes button confirms and opens the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        next(Eid_EditVideo.class);

        // Back from arrange clears the selection and reopens the picker.
        arrange.onBackPressed();
        assertTrue(Constant.getInstance().getSelectedImages().isEmpty());
        next(Eid_SelectPhotos.class);
    }
}
