// Stand-in for the Mobile Ads initialisation listener (ads are not rebuilt here).
package r1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
