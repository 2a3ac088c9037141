// Stand-in for the ad service's InterstitialAd, which can't be reached here. loadAd needs an ad
// unit id, as the real one does, and then reports a loaded ad; show stands for an ad that the user
// closes. Both report on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        // Always reports a load; the real ad can call onAdFailedToLoad instead.
        main.post(listener::onAdLoaded);
    }

    public void show() {
        main.post(listener::onAdClosed);
    }
}
