/*
 * Follows the app's launch path with no assertions. Each step takes the next started intent,
 * builds that activity through setup and prints its class name. It also prints every non-empty
 * text from a depth-first walk of the window's visible views. At the main menu it reads the last
 * permission request, grants it in the shadow application and calls the result callback itself. It
 * then reports how many albums Constant holds.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.eidmubaraksabita.manikntguse.Eid_LayoutUtils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mediaindex.MediaIndexProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example, not a test (run it by name: mvn -B test -Dtest=StartExample). It does the
 * device's part under Robolectric: registers the media index, starts the launcher, opens each screen
 * that the app starts, taps Start on About and grants storage when asked, as a user would, and prints
 * each screen reached with its visible texts, ending on the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Without AppTest as a base, storage is neither wiped nor redirected; only the media index
        // is registered.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        print(Robolectric.buildActivity(Eid_Start.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        Activity about = follow();
        System.out.println("  taps Start");
        about.findViewById(R.id.btn_start_id).performClick();
        Activity menu = follow();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        System.out.println("  asked for " + String.join(", ", request.requestedPermissions) + ": grants it");
        // Granting in the shadow does not call back into the activity, so the result callback is
        // invoked directly with PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        System.out.println("  albums found: " + Constant.getInstance().getAllAlbum().size());
    }

    /** Opens the screen that the app started last. */
    private static Activity follow() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return print(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private static Activity print(Activity screen) {
        StringBuilder texts = new StringBuilder(screen.getClass().getSimpleName());
        collect(screen.getWindow().getDecorView(), texts);
        // The suffix marks screens that called finish during setup, such as the launcher.
        System.out.println(texts + (screen.isFinishing() ? " (opens the next screen and closes)" : ""));
        return screen;
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped with its whole subtree, so only texts a user could see
        // are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text is appended as " [text]"; a ViewGroup that is also a TextView still
        // has its children walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
