// Stand-in for the consent SDK's entry point (the consent service is not rebuilt here, and nothing
// goes on the network).
package b4;

import android.app.Activity;
import android.content.Context;

public class f_2 {
    public interface a_2 {
        /** The form failed to load. */
        void b(e_2 formError);
    }

    public interface b_2 {
        /** The form loaded. */
        void a(b4.b_2 consentForm);
    }

    /** The consent information. */
    public static c_2 a(Context context) {
        return new c_2(context.getApplicationContext());
    }

    /** Loads the consent form. */
    public static void c(Context context, b_2 successListener, a_2 failureListener) {
        successListener.a(new b4.b_2());
    }

    /** Shows the consent form when consent is required, then reports it dismissed. */
    public static void b(Activity activity, b4.b_2.a_2 dismissedListener) {
        if (a(activity).c() == 2) {
            new b4.b_2().a(activity, dismissedListener);
        } else {
            dismissedListener.a(null);
        }
    }
}
