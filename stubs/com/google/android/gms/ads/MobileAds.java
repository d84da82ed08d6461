// Stand-in for Google Mobile Ads' MobileAds (ads are not rebuilt here, and nothing goes on the
// network): initialising reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** No ad plays sound here. */
    public static void setAppVolume(float volume) {
    }
}
