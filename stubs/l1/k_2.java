// Stand-in for Google Mobile Ads' load error (ads are not rebuilt here).
package l1;

public class k_2 extends a_2 {
    public k_2(int code) {
        super(code);
    }
}
