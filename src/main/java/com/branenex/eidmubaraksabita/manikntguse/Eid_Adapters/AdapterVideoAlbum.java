/*
 * Lists VideoData records in a RecyclerView. Each row shows the name, the duration turned into
 * mm:ss by FileUti.getDuration, and the date in the device's date-time format. The list is kept by
 * reference, so the caller changes it and then notifies the adapter. Tapping a row sends the path
 * and the same formatted strings to the player screen, so the player shows exactly what the row
 * showed.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.VideoData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_FinalVideo;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;
import com.branenex.eidmubaraksabita.manikntguse.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The app's videos with name, duration and date; a tap plays one in Eid_FinalVideo.
 */
public class AdapterVideoAlbum extends RecyclerView.Adapter<AdapterVideoAlbum.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it live.
     */
    private final ArrayList<VideoData> videos;

    public AdapterVideoAlbum(Context context, ArrayList<VideoData> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VideoData video = videos.get(position);
        final String duration = FileUti.getDuration(video.video_duration);
        // VideoData.date is in milliseconds, as Date expects; the default-locale instance decides
        // the text.
        final String date = DateFormat.getDateTimeInstance().format(new Date(video.date));
        holder.name.setText(video.video_name);
        holder.duration.setText(duration);
        holder.date.setText(date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path goes as EXTRA_TEXT and the texts under their keys. The strings built
                // above travel instead of the raw numbers, so the player need not format them
                // again.
                context.startActivity(new Intent(context, Eid_FinalVideo.class)
                        .putExtra(Intent.EXTRA_TEXT, video.video_fullPath)
                        .putExtra("Name", video.video_name)
                        .putExtra("Duration", duration)
                        .putExtra("Date", date));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, duration, date;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);
            date = itemView.findViewById(R.id.date);
        }
    }
}
