// Stand-in for the Mobile Ads SDK, which no registry here serves: a banner view that stays empty,
// since the stand-in serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Loads nothing here; the SDK would request a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
