/*
 * Shows the albums of Constant's album map in the map's order, which getFolderList sets from each
 * album's newest photo. The highlighted row is the one whose key equals Constant's selected
 * folder. A tap stores the new key, rebinds every row so only that one stays highlighted, then
 * hands the key to the listener. getFolderList must fill the map first; until then the count is
 * zero.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_UI.FileUtil;
import com.branenex.eidmubaraksabita.manikntguse.OnItemClickListner;
import com.branenex.eidmubaraksabita.manikntguse.R;

import java.util.ArrayList;

/**
 * The albums that Constant.getFolderList() found, each with its name, photo count and first photo;
 * a tap makes it the shown album.
 */
public class Adapter_albums extends RecyclerView.Adapter<Adapter_albums.Holder> {
    private final Context context;
    private final Constant constant = Constant.getInstance();
    private OnItemClickListner<Object> listner;

    public Adapter_albums(Context context) {
        this.context = context;
    }

    public void setOnItemClickListner(OnItemClickListner<Object> listner) {
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return constant.getAllAlbum().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The map has no index access, so its keys are copied in order on each bind; position 2 is
        // the third album in insertion order.
        final String folder = new ArrayList<>(constant.getAllAlbum().keySet()).get(position);
        ArrayList<ImageData> album = constant.getImageByAlbum(folder);
        // get(0) needs a non-empty album; getFolderList only creates an album's list when adding
        // its first photo. The name and thumbnail come from that first, newest photo.
        holder.name.setText(album.get(0).folderName);
        holder.count.setText(String.valueOf(album.size()));
        holder.image.setImageBitmap(FileUtil.decodeScaled(album.get(0).imagePath, 256));
        holder.itemView.setSelected(folder.equals(constant.getSelectedFolder()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constant.setSelectedFolder(folder);
                // A full rebind clears the previously highlighted row, whose position isn't
                // tracked.
                notifyDataSetChanged();
                if (listner != null) {
                    listner.onItemClick(v, folder);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, count;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
        }
    }
}
