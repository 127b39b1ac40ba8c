package com.facebook.ads;

/** Stand-in for Facebook Audience Network's banner size (ad service, not rebuilt). */
public enum AdSize { BANNER_HEIGHT_50 }
