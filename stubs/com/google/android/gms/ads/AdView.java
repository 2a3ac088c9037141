// Stand-in for the ad service's banner AdView, which can't be reached here: an empty view that
// keeps the request that loadAd was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Real loadAd also fetches and displays ads.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
