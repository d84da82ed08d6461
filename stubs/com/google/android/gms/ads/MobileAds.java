// Stand-in for Google Mobile Ads' MobileAds (ads are not rebuilt here, and nothing goes on the
// network): initialising reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialises ads and reports done to the listener. */
    public static void a(Context context, r1.c_2 listener) {
        listener.a(new r1.b_2());
    }

    /** Sets the app volume for ads; no ad plays sound here. */
    public static void b(float volume) {
    }
}
