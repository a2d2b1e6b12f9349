package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads SDK's interstitial (ads are a service that is not rebuilt here).
 * loadAd makes the ad loaded and tells onAdLoaded; show() takes it out of loaded and tells
 * onAdClosed. Both are posted to the main thread and go to the listener set at that time.
 */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        mainHandler.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
