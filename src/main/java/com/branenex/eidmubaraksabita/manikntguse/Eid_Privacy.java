/*
 * Shows the privacy policy page in a WebView, and on back returns to the about screen and closes
 * itself.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class Eid_Privacy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_privacy);

        WebView myWebView = findViewById(R.id.webview);
        myWebView.loadUrl("https://sites.example/view/privacy-policy");
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; the about screen is then reused through
        // CLEAR_TOP and SINGLE_TOP.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Eid_About.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
