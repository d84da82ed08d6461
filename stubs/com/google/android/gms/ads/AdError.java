// Stand-in for Google Mobile Ads' ad error (ads are not rebuilt here).
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
