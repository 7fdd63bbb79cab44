// Stand-in for the ad SDK (com.google.android.gms.ads, not served by the registries): a native ad,
// which this stand-in never delivers.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
