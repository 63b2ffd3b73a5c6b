/* Plain stand-in for AdMob's AdView: no ad service is rebuilt here, so it is an empty view that shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing, unlike AdMob, which requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
