// Stand-in for the consent SDK's consent information (the consent service is not rebuilt here,
// and nothing goes on the network). The status is kept in the app's private preferences, as the
// SDK keeps it on the device: 0 unknown, 1 not required, 2 required, 3 obtained.
package b4;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    public interface a_2 {
        /** The update failed. */
        void a(e_2 formError);
    }

    public interface b_2 {
        /** The update succeeded. */
        void a();
    }

    private final SharedPreferences store;

    c_2(Context context) {
        store = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /** Updates the consent information: an unknown status becomes required. */
    public void b(Activity activity, d_2 parameters, b_2 successListener, a_2 failureListener) {
        if (c() == 0) {
            setStatus(2);
        }
        successListener.a();
    }

    /** The consent status. */
    public int c() {
        return store.getInt("status", 0);
    }

    /** Whether ads may be requested. */
    public boolean a() {
        return c() == 1 || c() == 3;
    }

    void setStatus(int status) {
        store.edit().putInt("status", status).commit();
    }
}
