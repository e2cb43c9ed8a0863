// Plain stand-in for the ad service's AdRequest and its Builder, written for this project: an
// empty request for the InterstitialAd stand-in.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
