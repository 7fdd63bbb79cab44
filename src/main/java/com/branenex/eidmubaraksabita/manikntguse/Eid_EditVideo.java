/*
 * Lets the user review the selection in a two-column grid before rendering. The grid uses the base
 * Adapter_ImageEdit over Constant's shared selection, so whatever the picker changes there appears
 * once the grid is notified. Create hands off to VideoRenderService, which copies the selection
 * when it starts, and then opens Eid_CreatingVideo.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.Adapter_ImageEdit;

/**
 * Shows the arranged photos; more can be added from the picker, and Create starts the render
 * service and opens its progress screen.
 */
public class Eid_EditVideo extends Activity implements View.OnClickListener {
    /**
     * Tags the picker's result so onActivityResult can tell it apart.
     */
    private static final int REQUEST_ADD_PHOTOS = 1;
    private Adapter_ImageEdit editImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_edit_video);

        RecyclerView editImages = findViewById(R.id.edit_images);
        editImages.setLayoutManager(new GridLayoutManager(this, 2));
        editImageAdapter = new Adapter_ImageEdit(this);
        editImages.setAdapter(editImageAdapter);

        findViewById(R.id.add_photos).setOnClickListener(this);
        findViewById(R.id.create_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photos:
                startActivityForResult(new Intent(this, Eid_SelectPhotos.class)
                        .putExtra(Eid_SelectPhotos.EXTRA_FROM_PREVIEW, true), REQUEST_ADD_PHOTOS);
                break;
            case R.id.create_video:
                // startService returns at once; rendering runs on the service's worker thread
                // while Eid_CreatingVideo opens.
                startService(new Intent(this, VideoRenderService.class));
                startActivity(new Intent(this, Eid_CreatingVideo.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PHOTOS && resultCode == RESULT_OK) {
            // The picker edits the shared list in place, so a full refresh is enough; any result
            // other than RESULT_OK skips it.
            editImageAdapter.notifyDataSetChanged();
        }
    }
}
