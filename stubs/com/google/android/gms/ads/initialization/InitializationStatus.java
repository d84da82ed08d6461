// Stand-in for the Mobile Ads initialisation status (ads are not rebuilt here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
