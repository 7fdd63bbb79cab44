/*
 * Loads a native ad into a container found by id in an activity or a dialog; both entry points
 * share loadNativeAd. On load, the given layout is inflated, filled with the ad's headline and
 * made the container's only child, and the container is shown. On failure the container is hidden.
 * The units sit in public static fields for callers to pass in.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Native ads: a screen's or a dialog's ad container shows the ad in the given layout once one
 * loads, and is hidden when none does.
 */
public class NativeBannerIntegrations {
    /** The ad SDK's published test unit for native ads, which serves only test ads. */
    public static String ad_Banner_unit_1 = "ca-app-pub-3940256099942544/2247696110";
    public static String ad_Banner_unit_2 = "ca-app-pub-3940256099942544/2247696110";

    /** The layout decides the ad's size, so isMedium only names the kind of slot. */
    public void nativeAdMobCalled(Activity activity, String adUnit, int adViewId, int layoutId, boolean isMedium) {
        // The container's id must name a FrameLayout within the activity's current content view.
        loadNativeAd(activity, adUnit, activity.findViewById(adViewId), layoutId);
    }

    public void nativeAdMobCalledForDailog(Dialog dialog, Activity activity, String adUnit, int adViewId,
                                           int layoutId, boolean isMedium) {
        // The container is searched for in the dialog, but the layout is inflated with the
        // activity's inflater.
        loadNativeAd(activity, adUnit, dialog.findViewById(adViewId), layoutId);
    }

    private void loadNativeAd(final Activity activity, String adUnit, final FrameLayout adView, final int layoutId) {
        new AdLoader.Builder(activity, adUnit).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The layout's root must be a TextView, since only the headline is shown. adView
                // is passed as parent for layout params but not attached.
                TextView headline = (TextView) activity.getLayoutInflater().inflate(layoutId, adView, false);
                headline.setText(unifiedNativeAd.getHeadline());
                adView.removeAllViews();
                adView.addView(headline);
                adView.setVisibility(View.VISIBLE);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
