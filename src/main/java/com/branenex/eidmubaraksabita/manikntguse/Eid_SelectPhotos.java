/*
 * Lets the user pick photos for a slideshow from albums, using three adapters that keep their
 * selection in the Constant singleton. An album click refreshes the image grid, and an image click
 * refreshes the selected-images adapter. Clicks on a selected image refresh the grid, so each list
 * reflects the others' changes. Next needs at least three picks. It then either returns to the
 * preview that opened this screen or clears old slide output and opens the arrange screen.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.Adapter_albumImage;
import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.Adapter_albums;
import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.SelectedImageExpandedAdapter;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_UI.FileUtil;

public class Eid_SelectPhotos extends Activity {
    /**
     * Shared singleton holding the selected images; the adapters and the next and back actions all
     * read or change it.
     */
    private Constant constant;
    private Adapter_albums photoAlbums;
    private Adapter_albumImage albumImage;
    private SelectedImageExpandedAdapter selectedImageExpandedAdapter;

    public static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    /**
     * True when opened with EXTRA_FROM_PREVIEW; then next and back hand a result back instead of
     * moving forward.
     */
    public boolean Preview = false;
    private ImageView slect_back_id;
    TextView next_id;
    private RecyclerView gal_img_folder_id, gal_imagesList_id;
    /**
     * Set in onPause so onResume refreshes the lists, since the shared selection may have changed
     * on another screen meanwhile.
     */
    boolean pause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_photo_selection);

        constant = Constant.getInstance();

        Preview = getIntent().hasExtra(EXTRA_FROM_PREVIEW);
        gal_img_folder_id = findViewById(R.id.gal_img_folder_id);
        gal_imagesList_id = findViewById(R.id.gal_imagesList_id);
        slect_back_id = findViewById(R.id.slect_back_id);
        next_id = findViewById(R.id.next_id);

        slect_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Eid_Buttons.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });

        next_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two or fewer picks are refused: with 2 a toast is shown, with 3 the flow moves
                // on.
                if (constant.getSelectedImages().size()<=2){
                    Toast.makeText(getApplicationContext(), "Select more than 2 Images for create video",Toast.LENGTH_LONG).show();
                }else {
                    NextActivity();
                }
            }
        });

        photoAlbums = new Adapter_albums(this);
        albumImage = new Adapter_albumImage(this);
        selectedImageExpandedAdapter = new SelectedImageExpandedAdapter(this);

        gal_img_folder_id.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        gal_img_folder_id.setItemAnimator(new DefaultItemAnimator());
        gal_img_folder_id.setAdapter(photoAlbums);

        // Two-column grid of the chosen album's images.
        gal_imagesList_id.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        gal_imagesList_id.setItemAnimator(new DefaultItemAnimator());
        gal_imagesList_id.setAdapter(albumImage);

        // The listeners link the lists: each click refreshes the adapter that depends on the
        // clicked one.
        photoAlbums.setOnItemClickListner(new AlbumClickListener());
        albumImage.setOnItemClickListner(new AlbumImageClickListener());
        selectedImageExpandedAdapter.setOnItemClickListner(new SelectedImageClickListener());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only after a real pause, not on the first resume after onCreate.
        if (pause) {
            pause = false;

            albumImage.notifyDataSetChanged();
            selectedImageExpandedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
    }

    public void NextActivity() {
        // In preview mode the caller gets RESULT_OK and reads the updated selection from the
        // shared singleton.
        if (Preview){
            setResult(RESULT_OK);
            finish();
        }
        else {
            // Old slide video files are deleted first, so the arrange screen starts from the new
            // selection.
            FileUtil.deleteFileInDir(FileUtil.getSlideVideo());
            startActivity(new Intent(this, Eid_ArrangePhotos.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /**
     * Changing the selected list can change which grid images show as picked, so the grid is
     * redrawn.
     */
    class SelectedImageClickListener implements OnItemClickListner<Object> {

        @Override
        public void onItemClick(View v, Object object) {

            albumImage.notifyDataSetChanged();
        }
    }

    /**
     * Picking or unpicking in the grid changes the selected list, so that adapter is redrawn.
     */
    class AlbumImageClickListener implements OnItemClickListner<Object> {
        @Override
        public void onItemClick(View v, Object object) {
            selectedImageExpandedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Choosing an album changes which images the grid shows.
     */
    class AlbumClickListener implements OnItemClickListner<Object> {
        @Override
        public void onItemClick(View v, Object object) {

            albumImage.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // From preview, back keeps the selection and returns RESULT_OK like next does.
        if (Preview){
            setResult(RESULT_OK);
            finish();
        }else {
            // Otherwise back drops every image and selection before closing, so the next visit
            // starts empty.
            constant.video_images.clear();
            constant.clearAllSelection();
            finish();
        }
    }
}
