/*
 * Launcher activity with no layout. It opens Eid_About and finishes at once, so Back from
 * Eid_About does not return here.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens Eid_About, where the user starts.
 */
public class Eid_Start extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getApplicationContext(), Eid_About.class));
        finish();
    }
}
