// Stand-in for the Mobile Ads SDK, which no registry here serves: an interstitial that never
// loads, since the stand-in serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded and can be shown: never. */
    public boolean b() {
        // Always false here, while the SDK reports whether an ad loaded.
        return false;
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}
