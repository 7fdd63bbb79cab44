/*
 * Keeps interstitial ads in static fields so any screen can show one loaded earlier;
 * loadInterstitial builds each one and starts it loading.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The two shared interstitial ads, each created and loaded by its own call, and a screen's own ad.
 */
public class Utils {
    /** The ad SDK's published test unit, which serves only test ads. */
    private static final String INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712";
    public static InterstitialAd mInterstitialAd1, mInterstitialAd2;

    public static void AdMobInterstitialAd1(Context context) {
        // Each call replaces the previous ad in the field with a fresh one.
        mInterstitialAd1 = loadInterstitial(context);
    }

    public static void AdMobInterstitialAd2(Context context) {
        mInterstitialAd2 = loadInterstitial(context);
    }

    static InterstitialAd loadInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT);
        // loadAd only starts an asynchronous request, so the ad is returned before it is ready; it
        // is never shown here.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
