// Stand-in for the Mobile Ads initialisation status (ads are not rebuilt here).
package r1;

public class b_2 {
}
