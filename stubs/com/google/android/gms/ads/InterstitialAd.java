// Plain stand-in for the ad service's InterstitialAd, written for this project: no ad service is
// rebuilt here, so no ad ever loads (isLoaded() is false) and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
