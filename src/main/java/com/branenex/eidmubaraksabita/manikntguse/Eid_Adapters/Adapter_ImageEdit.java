/*
 * Base grid adapter for photos. items(), isMarked and onTap are the hooks that subclasses
 * override, while binding, thumbnails and tap dispatch stay here. items() is read on every count
 * and bind, so the grid always reflects the shared list in Constant rather than a copy. A tap runs
 * onTap first and the outside listener second, so the listener sees the selection after the
 * subclass has changed it. swap reorders that shared list, which is the order in which the video
 * is rendered.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_UI.FileUtil;
import com.branenex.eidmubaraksabita.manikntguse.OnItemClickListner;
import com.branenex.eidmubaraksabita.manikntguse.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The selected photos in their video order. The other photo grids build on it with their own
 * list and tap.
 */
public class Adapter_ImageEdit extends RecyclerView.Adapter<Adapter_ImageEdit.Holder> {
    final Context context;
    /**
     * Constant's instance must already exist when an adapter is built; Constant.onCreate sets it.
     */
    final Constant constant = Constant.getInstance();
    OnItemClickListner<Object> listner;

    public Adapter_ImageEdit(Context context) {
        this.context = context;
    }

    public void setOnItemClickListner(OnItemClickListner<Object> listner) {
        this.listner = listner;
    }

    ArrayList<ImageData> items() {
        return constant.getSelectedImages();
    }

    /** Whether a photo shows the selection mark; here none does. */
    boolean isMarked(ImageData imageData) {
        return false;
    }

    /** Called when a photo is tapped; here it does nothing. */
    void onTap(Holder holder, ImageData imageData) {
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ImageData imageData = items().get(position);
        // For a photo at least 256 pixels long, the thumbnail's longer side lands between 256 and
        // 511 pixels rather than at full size.
        holder.image.setImageBitmap(FileUtil.decodeScaled(imageData.imagePath, 256));
        holder.mark.setVisibility(isMarked(imageData) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(holder, imageData);
                if (listner != null) {
                    listner.onItemClick(v, imageData);
                }
            }
        });
    }

    /**
     * Swaps two photos in the selection and in the grid: the first move puts the dragged photo in
     * place, the second takes the other one to where the dragged one was.
     */
    public void swap(int from, int to) {
        // Example with A,B,C,D and swap(0,3): the list becomes D,B,C,A. The first move shows
        // B,C,D,A, and the second, from 2 to 0, shows D,B,C,A. Adjacent positions need only the
        // first move.
        Collections.swap(constant.getSelectedImages(), from, to);
        notifyItemMoved(from, to);
        if (Math.abs(from - to) > 1) {
            notifyItemMoved(from < to ? to - 1 : to + 1, from);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image, mark;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            mark = itemView.findViewById(R.id.mark);
        }
    }
}
