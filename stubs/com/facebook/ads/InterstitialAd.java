package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's interstitial (ad service, not rebuilt): fills no ad. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {}
    public void loadAd() {}
    public boolean isAdLoaded() { return false; }
    public void show() {}
}
