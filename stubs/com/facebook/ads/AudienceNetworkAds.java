package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's SDK set-up: there is nothing to set up without the network. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
