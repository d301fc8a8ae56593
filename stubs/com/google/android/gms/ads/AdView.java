// Stand-in for the ads SDK (an ad service is not rebuilt): a banner view that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements AdRequest.Loading {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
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
     * Unlike the SDK, which throws when size or unit id is unset, this loads without them.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.fail(this);
    }
}
