/*
 * Exit confirmation screen: yes closes it, the other button opens Eid_About, and back does
 * nothing. On creation, if the stored oneTime flag is true, it opens Eid_Start and then stores
 * false, so that launch does not repeat while the flag stays false.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Eid_Exit extends Activity {
    Eid_MyClass utils = new Eid_MyClass();
    Button yes, home;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        yes = findViewById(R.id.yes);
        home = findViewById(R.id.home);

        if (utils.sharedPrefepenceReturningBoolean(this, "oneTime")) {
            Intent mainintent = new Intent(getApplicationContext(), Eid_Start.class);
            startActivity(mainintent);
            utils.sharedPrefepenceAceptingBoolean(this, "oneTime", false);

        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes only this screen; the activities below it on the stack remain.
                finish();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home = new Intent(getApplicationContext(), Eid_About.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
