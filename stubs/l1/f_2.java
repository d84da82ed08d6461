// Stand-in for Google Mobile Ads' ad request and its builder (ads are not rebuilt here).
package l1;

public class f_2 {
    public static class a_2 {
        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
