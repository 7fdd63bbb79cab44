/*
 * Lets the user reorder the chosen photos in a two-column grid by dragging, then confirm and move
 * on to Eid_EditVideo. The photo list lives in the shared Constant instance: the adapter shows it,
 * the drag callbacks swap entries and record the lowest moved position, and results from an image
 * editor replace one entry. Edit mode in Constant is switched on when the screen is created and
 * off on confirm. Confirming opens a yes/cancel dialog; yes shows this screen's interstitial if it
 * is loaded, and either the ad's close handler or the direct path starts Eid_EditVideo.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.Adapter_ImageEdit;
import com.branenex.eidmubaraksabita.manikntguse.Eid_Adapters.Adapter_albums;
import com.branenex.eidmubaraksabita.manikntguse.Eid_Data.ImageData;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.emptyRecyclerview;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Eid_ArrangePhotos extends Activity {

    private emptyRecyclerview emptyRecyclerview;
    Adapter_albums adapterAlbums;
    public boolean Preview = false;
    private Constant constant;
    private Adapter_ImageEdit editImageAdapter;
    /** This screen's own ad, so the main menu's shared one keeps its listener. */
    private InterstitialAd mInterstitialAd1;
    ImageView slect_back_id;
    TextView arrange_next_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_photo_arrange);

        // When the ad closes, it loads the next ad first so a later confirm can show one again,
        // then goes on to the edit screen.
        mInterstitialAd1 = Utils.loadInterstitial(this);
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(Eid_ArrangePhotos.this, Eid_EditVideo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        this.adapterAlbums = new Adapter_albums(this);
        // Only the presence of the extra matters, not its value.
        this.Preview = getIntent().hasExtra("extra_from_preview");
        this.constant = Constant.getInstance();

        constant.isEdit_modeenable = true;
        this.emptyRecyclerview = findViewById(R.id.VideoAlbum);
        // Two columns laid out vertically, not reversed.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        this.editImageAdapter = new Adapter_ImageEdit(this);
        this.emptyRecyclerview.setLayoutManager(gridLayoutManager);
        this.emptyRecyclerview.setItemAnimator(new DefaultItemAnimator());
        this.emptyRecyclerview.setEmptyView(findViewById(R.id.LinearEmptylist));
        this.emptyRecyclerview.setAdapter(this.editImageAdapter);
        if (this.editImageAdapter != null) {
            this.editImageAdapter.notifyDataSetChanged();
        }

        // Attaching the helper is what enables drag reordering; without it the callback below is
        // never used.
        ItemTouchHelper helper = new ItemTouchHelper(this.callback);
        helper.attachToRecyclerView(this.emptyRecyclerview);

        slect_back_id = findViewById(R.id.slect_back_id);
        arrange_next_id = findViewById(R.id.arrange_next_id);

        slect_back_id.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Eid_ArrangePhotos.this.getApplicationContext(), Eid_SelectPhotos.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Eid_ArrangePhotos.this.startActivity(intent);
                // This button finishes the screen, whereas the back key below leaves it on the
                // stack.
                Eid_ArrangePhotos.this.finish();
            }
        });

        arrange_next_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Eid_ArrangePhotos.this.showDoneDialog();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on each resume so changes made to the shared list while this screen was hidden
        // are shown.
        if (this.editImageAdapter != null) {
            this.editImageAdapter.notifyDataSetChanged();
        }
    }

    private void ClickDone() {
        // Leaves edit mode before moving on, whichever of the two paths follows.
        constant.isEdit_modeenable = false;
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
        } else {
            startActivity(new Intent(this, Eid_EditVideo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 100 with result code 1001; the result carries the new image as
        // uri_new and its index as position.
        if (requestCode == 100 && resultCode == 1001) {
            String uri_new = data.getExtras().get("uri_new").toString();
            ImageData imageData = new ImageData();
            imageData.setImagePath(uri_new);
            // Replaces the entry in the shared list, then redraws just that cell rather than the
            // whole grid.
            constant.ReplaceSelectedImage(imageData, data.getExtras().getInt("position"));

            if (editImageAdapter != null) {
                editImageAdapter.notifyItemChanged(data.getExtras().getInt("position"));
            }
        }
    }

    private void showDoneDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog1);
        dialog.show();
        new NativeBannerIntegrations().nativeAdMobCalledForDailog(dialog, this,
                NativeBannerIntegrations.ad_Banner_unit_1, R.id.adView,
                R.layout.native_medium_banner, true);
        // Yes dismisses the dialog and then confirms; home only dismisses it, leaving the user on
        // this screen.
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Eid_ArrangePhotos.this.ClickDone();
            }
        });
        dialog.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A field initializer runs before onCreate, so the callback already exists when the helper is
     * built there.
     */
    ItemTouchHelper.Callback callback = new DragCallback();

    class DragCallback extends ItemTouchHelper.Callback {
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Every move is accepted; the actual reordering happens in onMoved.
            return true;
        }

        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Swaps by adapter positions, then lowers min_pos to the smaller end of the move.
            // Example: with min_pos at 4, a drag from 3 to 1 gives min(4, min(3, 1)) = 1.
            Eid_ArrangePhotos.this.editImageAdapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Eid_ArrangePhotos.this.constant.min_pos = Math.min(Eid_ArrangePhotos.this.constant.min_pos, Math.min(fromPos, toPos));
            // Sets the shared bbreak flag, which Eid_Buttons sets back to false when a new
            // selection starts.
            Constant.bbreak = true;
        }

        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Dragging in all four directions. No swipe flags are set, so onSwiped never fires.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back clears every selection in Constant and returns to Eid_SelectPhotos with CLEAR_TOP
        // and SINGLE_TOP; it does not call finish().
        adapterAlbums.notifyDataSetChanged();
        constant.clearAllSelection();
        startActivity(new Intent(this, Eid_SelectPhotos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

}
