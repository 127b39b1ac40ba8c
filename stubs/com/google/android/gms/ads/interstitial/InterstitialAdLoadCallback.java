package com.google.android.gms.ads.interstitial;

/** Stand-in for AdMob's interstitial load callback (ad service, not rebuilt). */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {}
}
