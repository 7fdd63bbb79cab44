/*
 * Shows the about screen with a native ad and two buttons: one opens Eid_Privacy and the other
 * opens Eid_Buttons, both through the shared click handler. Pressing back closes this screen and
 * brings up Eid_Buttons, reusing an instance that is already on the stack.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class Eid_About extends Activity implements View.OnClickListener {

    Button btn_privacy_id,btn_start_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.eid_about);

        new NativeBannerIntegrations().nativeAdMobCalled(this,
                NativeBannerIntegrations.ad_Banner_unit_1,
                R.id.adView, R.layout.native_medium_banner, true);

        btn_privacy_id = findViewById(R.id.btn_privacy_id);
        btn_privacy_id.setOnClickListener(this);

        btn_start_id = findViewById(R.id.btn_start_id);
        btn_start_id.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id; clicks from any other view fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_privacy_id:
                Intent privacy = new Intent(getApplicationContext(), Eid_Privacy.class);
                startActivity(privacy);
                break;
            case R.id.btn_start_id:
                Intent mainintent = new Intent(getApplicationContext(), Eid_Buttons.class);
                startActivity(mainintent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppStatus.getInstance(this).isOnline();
        Intent mStartActivity = new Intent(getApplicationContext(), Eid_Buttons.class);
        // CLEAR_TOP with SINGLE_TOP removes the screens above an existing Eid_Buttons and hands it
        // this intent instead of creating a second copy.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mStartActivity);
        finish();
    }

}
