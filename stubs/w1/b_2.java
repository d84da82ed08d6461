// Stand-in for Google Mobile Ads' interstitial load callback (ads are not rebuilt here).
package w1;

public class b_2 {
    /** Failed to load. */
    public void a(l1.k_2 loadAdError) {
    }

    /** Loaded. */
    public void b(a_2 interstitialAd) {
    }
}
