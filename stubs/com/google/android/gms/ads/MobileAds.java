// Stand-in for the Mobile Ads SDK, which no registry here serves: initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface InitializationListener {
        void onInitialized(Object status);
    }

    /**
     * The listener is never called here, unlike the SDK.
     */
    public static void initialize(Context context, InitializationListener listener) {
    }
}
