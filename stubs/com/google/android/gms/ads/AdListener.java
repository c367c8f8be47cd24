// Stand-in for the Mobile Ads SDK, which no registry here serves; it serves no ad, so no
// listener is ever called.
package com.google.android.gms.ads;

/**
 * Not abstract, unlike the SDK's AdListener.
 */
public class AdListener {

    /** An ad was closed. */
    public void a() {
    }

    /** An ad was loaded. */
    public void d() {
    }
}
