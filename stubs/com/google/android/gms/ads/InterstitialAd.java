// Stand-in for the ads SDK (an ad service is not rebuilt): a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Loading {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    /**
     * Unlike the SDK, this does not throw when loadAd runs without a unit id.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.fail(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
