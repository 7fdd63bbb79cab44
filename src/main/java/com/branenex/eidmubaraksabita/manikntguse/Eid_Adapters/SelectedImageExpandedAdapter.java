/*
 * Shows the shared selection through the base adapter and drops a photo from it when tapped.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters;

import android.content.Context;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;

/**
 * The selected photos; a tap takes a photo out of the selection.
 */
public class SelectedImageExpandedAdapter extends Adapter_ImageEdit {

    public SelectedImageExpandedAdapter(Context context) {
        super(context);
    }

    @Override
    void onTap(Holder holder, ImageData imageData) {
        constant.getSelectedImages().remove(imageData);
        // The holder's current position is used, since earlier removals shift the position it was
        // bound at.
        notifyItemRemoved(holder.getAdapterPosition());
    }
}
