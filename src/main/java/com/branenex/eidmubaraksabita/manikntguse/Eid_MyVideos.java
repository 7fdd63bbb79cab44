/*
 * Lists videos stored under the app's output directory in a one-column grid, newest first, using
 * an adapter over a list built from a media-store query. getVideoList must run before the adapter
 * is created, because it puts a new list in the field the adapter is given. When there are no rows
 * an empty-list view takes the grid's place, and both back paths return to the Eid_Buttons screen.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.AdapterVideoAlbum;
import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.VideoData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.SpacesItemDecoration;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.emptyRecyclerview;
import com.branenex.eidmubaraksabita.manikntguse.Eid_ReqLibs.FileUti;

import java.io.File;
import java.util.ArrayList;

public class Eid_MyVideos extends Activity {
    private emptyRecyclerview emptyRecyclerView;
    private ArrayList<VideoData> videoDataArrayList;
    private AdapterVideoAlbum videoAlbumAdapter;
    private boolean isFromVideo = false;
    public static final String EXTRA_FROM_VIDEO = "EXTRA_FROM_VIDEO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Announces the app directory as mounted so the media store may rescan it; newer Android
        // refuses this broadcast from apps, and the catch keeps that from ending onCreate.
        try {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(FileUti.APP_DIRECTORY)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // Set when the player screen opened this list through back or home.
        isFromVideo = getIntent().hasExtra(EXTRA_FROM_VIDEO);
        setContentView(R.layout.eid_allcreations);


        emptyRecyclerView = findViewById(R.id.VideoAlbum);
        getVideoList();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Eid_Buttons.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        // One column, so each video takes a full-width row.
        emptyRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        emptyRecyclerView.setEmptyView(findViewById(R.id.LinearEmptylist));
        emptyRecyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        videoAlbumAdapter = new AdapterVideoAlbum(this, videoDataArrayList);
        emptyRecyclerView.setAdapter(videoAlbumAdapter);


        findViewById(R.id.LinearEmptylist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideoList();
                startActivity(new Intent(Eid_MyVideos.this, Eid_FinalVideo.class));
            }
        });
    }

    /**
     * Builds a fresh list each call; only the list held when the adapter was created is shown by
     * it.
     */
    private void getVideoList() {
        videoDataArrayList = new ArrayList<>();
        String[] videoProjection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // A substring LIKE, so any path that contains the app directory path anywhere matches,
        // including files in its subfolders.
        String where = MediaStore.Video.Media.DATA + " like '%" + FileUti.APP_DIRECTORY.getAbsolutePath() + "%'";

        // Sorted by DATE_TAKEN descending, so the newest recording comes first.
        Cursor cursor = getContentResolver().query(uri, videoProjection, where, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if (cursor.moveToFirst()) {
            int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            // Images.Media.DATA and Video.Media.DATA name the same _data column, so this finds the
            // path column of the video query.
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            do {
                VideoData videoData = new VideoData();
                videoData.video_duration = cursor.getLong(durationColumn);
                videoData.video_fullPath = cursor.getString(pathColumn);
                videoData.video_name = cursor.getString(nameColumn);
                videoData.date = cursor.getLong(dateColumn);
                // Rows whose file is gone from disk are skipped, so a video the player deleted
                // vanishes even if the media store still lists it.
                if (new File(videoData.video_fullPath).exists())
                    videoDataArrayList.add(videoData);

            } while (cursor.moveToNext());
        }
        // Closed after the loop, also when the query returned no rows.
        cursor.close();
    }

    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, Eid_Buttons.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
