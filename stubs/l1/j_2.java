// Stand-in for Google Mobile Ads' full-screen content callback (ads are not rebuilt here).
package l1;

public class j_2 {
    /** Clicked. */
    public void a() {
    }

    /** Dismissed. */
    public void b() {
    }

    /** Failed to show. */
    public void c(a_2 adError) {
    }

    /** Shown. */
    public void e() {
    }
}
