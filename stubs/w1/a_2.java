// Stand-in for Google Mobile Ads' interstitial ad (ads are not rebuilt here, and nothing goes on
// the network): a load reports loaded; showing reports shown, then dismissed.
package w1;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    private l1.j_2 callback = new l1.j_2();

    /** Loads an interstitial ad and reports it to the callback. */
    public static void b(Context context, String adUnitId, l1.f_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** Sets the full-screen content callback. */
    public void c(l1.j_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad. */
    public void e(Activity activity) {
        callback.e();
        callback.b();
    }
}
