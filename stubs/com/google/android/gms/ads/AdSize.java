package com.google.android.gms.ads;

/** Stand-in for AdMob's banner sizes. */
public enum AdSize {
    SMART_BANNER
}
