// Stand-in for Google Mobile Ads' ad listener (ads are not rebuilt here).
package l1;

public class c_2 {
    /** Clicked. */
    public void M() {
    }

    /** Closed. */
    public void d() {
    }

    /** Failed to load. */
    public void e(k_2 loadAdError) {
    }

    /** Loaded. */
    public void h() {
    }

    /** Opened. */
    public void o() {
    }
}
