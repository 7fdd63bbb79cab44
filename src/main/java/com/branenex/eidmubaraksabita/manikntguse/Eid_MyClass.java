/*
 * Helpers a screen calls for the store page and for sharing, plus boolean flags kept in a private
 * preferences file. Each method takes its Activity or Context per call and keeps no state.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rating and sharing the app, and the app's stored flags.
 */
public class Eid_MyClass {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's page in the store app, or on the web where no store app is installed.
     */
    public void rateMe(Activity activity) {
        try {
            // The market: scheme opens the store app. ActivityNotFoundException means none is
            // installed, so the browser URL is used instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + activity.getPackageName())));
        }
    }

    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        // The chooser lets the user pick the sharing app each time; the shared text is the store
        // page link.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * A stored flag; one never stored reads true.
     */
    public boolean sharedPrefepenceReturningBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, true);
    }

    public void sharedPrefepenceAceptingBoolean(Context context, String key, boolean value) {
        // apply() saves in the background and does not report failure.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("eid_preferences", Context.MODE_PRIVATE);
    }
}
