// Stand-in for Google Mobile Ads' ad error (ads are not rebuilt here).
package l1;

public class a_2 {
    private final int code;

    public a_2(int code) {
        this.code = code;
    }

    /** The error code. */
    public int a() {
        return code;
    }
}
