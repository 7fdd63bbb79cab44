/*
 * Reuses the base grid over the selected album's photos; the mark follows membership in the shared
 * selection.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters;

import android.content.Context;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;

import java.util.ArrayList;

/**
 * The photos of the chosen album: a tap selects a photo and marks it, a second tap unselects it.
 */
public class Adapter_albumImage extends Adapter_ImageEdit {

    public Adapter_albumImage(Context context) {
        super(context);
    }

    @Override
    ArrayList<ImageData> items() {
        return constant.getImageByAlbum(constant.getSelectedFolder());
    }

    @Override
    boolean isMarked(ImageData imageData) {
        return constant.getSelectedImages().contains(imageData);
    }

    @Override
    void onTap(Holder holder, ImageData imageData) {
        // remove() matches by object, as ImageData keeps Object's equals. A miss means the photo
        // was unselected, so it is appended, and the selection keeps tap order.
        if (!constant.getSelectedImages().remove(imageData)) {
            constant.getSelectedImages().add(imageData);
        }
        notifyItemChanged(holder.getAdapterPosition());
    }
}
