// Stand-in for the consent SDK's consent form (the consent service is not rebuilt here): showing
// it records consent as obtained and reports it dismissed with no error.
package b4;

import android.app.Activity;

public class b_2 {
    public interface a_2 {
        /** The form was dismissed; the error is null when there was none. */
        void a(e_2 formError);
    }

    /** Shows the form. */
    public void a(Activity activity, a_2 dismissedListener) {
        f_2.a(activity).setStatus(3);
        dismissedListener.a(null);
    }
}
