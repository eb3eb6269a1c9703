package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an Audience Network interstitial: every load succeeds at once with a blank ad, and
 * show() tells the listener that the ad was displayed and dismissed, all on the main thread.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        loaded = true;
        post(() -> listener.onAdLoaded(this));
    }

    /** Ends the ad: it is no longer loaded and its listener hears nothing more. */
    public void destroy() {
        listener = null;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        loaded = false;
        post(() -> listener.onInterstitialDisplayed(this));
        post(() -> listener.onInterstitialDismissed(this));
    }

    private void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }

    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
