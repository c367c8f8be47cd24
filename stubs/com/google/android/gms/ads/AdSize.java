// Stand-in for the Mobile Ads SDK, which no registry here serves: a banner's width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** The banner size for a screen width in dp. */
    public static AdSize a(Context context, int width) {
        // Only the width is kept; no height is computed.
        return new AdSize(width);
    }
}
