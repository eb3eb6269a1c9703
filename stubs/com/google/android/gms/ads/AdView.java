package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for an AdMob banner: a plain empty view, so a load has nothing to fetch. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
