package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's start (ad service, not rebuilt). */
public class AudienceNetworkAds {
    public static void initialize(Context context) {}
}
