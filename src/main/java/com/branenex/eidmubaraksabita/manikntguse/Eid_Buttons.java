/*
 * Main menu: shows a native ad, prepares the shared interstitial, and routes the buttons to photo
 * selection, saved videos, rating, sharing and the about screen. On start it checks the storage
 * write permission. If the permission is held, or the device is below API 23, it stores this
 * activity in the static ctx and asks Constant to build its folder list. Otherwise it requests the
 * permission with code 3 and repeats the same steps in the result handler. Back shows the
 * interstitial if it is loaded, and the ad's close handler opens Eid_Exit; if no ad is loaded,
 * Eid_Exit opens directly.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class Eid_Buttons extends AppCompatActivity implements View.OnClickListener {

    Button btn_createvideo_id, btn_mycreations_id, share_id, rate_id;
    ImageView slect_back_id;
    Constant myApplication;
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Eid_MyClass myClass = new Eid_MyClass();
    public boolean isPermissionAllow = false;
    static Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_buttons);

        // The cast requires the application object to be a Constant; otherwise it throws
        // ClassCastException.
        myApplication = (Constant) getApplicationContext();

        new NativeBannerIntegrations().nativeAdMobCalled(this,
                NativeBannerIntegrations.ad_Banner_unit_2,
                R.id.adView, R.layout.native_medium_banner, true);

        // Utils holds the interstitial statically, so the listener set next replaces any listener
        // set on it earlier.
        Utils.AdMobInterstitialAd1(this);

        Utils.mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads before leaving so the next back press can show an ad again.
                Utils.mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                Intent i = new Intent(getApplicationContext(),
                        Eid_Exit.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        // Before API 23, storage permission is granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            ctx = this;
            isPermissionAllow = true;
            Constant.getInstance().getFolderList();
        } else {
            if (hasPermissions(this, PERMISSIONS)) {
                ctx = this;
                isPermissionAllow = true;
                Constant.getInstance().getFolderList();
            } else {
                // The answer arrives in onRequestPermissionsResult under code 3.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 3);
            }
        }




        isPermissionAllow = true;

        btn_createvideo_id = findViewById(R.id.btn_createvideo_id);
        btn_mycreations_id = findViewById(R.id.btn_mycreations_id);
        share_id = findViewById(R.id.share_id);
        rate_id = findViewById(R.id.rate_id);
        slect_back_id = findViewById(R.id.slect_back_id);

        btn_createvideo_id.setOnClickListener(this);
        btn_mycreations_id.setOnClickListener(this);
        share_id.setOnClickListener(this);
        rate_id.setOnClickListener(this);
        slect_back_id.setOnClickListener(this);

    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API 23, for
     * a null context or array, and for an empty array, since the loop never runs. Example: if
     * WRITE_EXTERNAL_STORAGE is denied, the result is false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void loadImageSelection() {
        // Resets the drag flag and clears the chosen music so a new project does not carry over
        // the earlier values.
        Constant.bbreak = false;
        Constant.getInstance().setMusicData(null);
        startActivity(new Intent(Eid_Buttons.this, Eid_SelectPhotos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 open photo selection and saved videos once every result is granted; code 3
        // is the startup request. Any denied result shows a toast and stops there; for code 3 it
        // also closes the menu.
        switch (requestCode) {
            case 1:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Sorry We cant process ahed due to denied pemission", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                loadImageSelection();
                break;
            case 2:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Sorry We cant process ahed due to denied pemission", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                startActivity(new Intent(Eid_Buttons.this, Eid_MyVideos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 3:
                // An empty grantResults array passes this loop, so the setup below still runs in
                // that case.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Sorry We cant process ahed due to denied pemission", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                }
                ctx = this;
                isPermissionAllow = true;
                Constant.getInstance().getFolderList();
                break;
            default:
                break;
        }

    }

    private boolean isVideoInprocess() {
        return Constant.isMyServiceRunning(this, Eid_Buttons.class) || Constant.isMyServiceRunning(this, Eid_Buttons.class);
    }


    @Override
    public void onClick(View v) {
        // Ids without a case fall through and do nothing.
        switch (v.getId()) {

            case R.id.btn_createvideo_id:
                loadImageSelection();
                break;
            case R.id.btn_mycreations_id:
                Intent creation = new Intent(getApplicationContext(), Eid_MyVideos.class);
                creation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                creation.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(creation);
                break;
            case R.id.rate_id:
                myClass.rateMe(this);
                break;
            case R.id.share_id:
                myClass.share(this);
                break;

            // The back arrow on this screen opens Eid_About rather than leaving the app.
            case R.id.slect_back_id:
                Intent intentExit = new Intent(getApplicationContext(), Eid_About.class);
                intentExit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentExit.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentExit);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first; the ad or the exit screen then opens
        // on top.
        super.onBackPressed();
        if (Utils.mInterstitialAd1 != null && Utils.mInterstitialAd1.isLoaded()) {
            Utils.mInterstitialAd1.show();
        } else {
            Intent exitIntent = new Intent(getApplicationContext(), Eid_Exit.class);
            exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            exitIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(exitIntent);

        }
    }

}
