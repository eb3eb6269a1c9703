package com.facebook.ads;

/** Stand-in for Audience Network's banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_90
}
