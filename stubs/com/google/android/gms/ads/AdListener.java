// Stand-in for the ad SDK (com.google.android.gms.ads, not served by the registries): the members
// this app calls. It never fills an ad, so a listener only ever hears a failed load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
