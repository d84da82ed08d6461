package apps.syrupy.dnarnaproteintranscription;

import android.app.Activity;

import b4.b_2;
import b4.f_2;

/**
 * Callback class for handling successful consent form loading.
 * Called by ConsentManager when the consent form has been loaded and is ready to display.
 */
class ConsentFormLoadListener implements f_2.b_2 {

    final Activity activity;
    final b_2.a_2 callback;

    ConsentFormLoadListener(Activity activity, b_2.a_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(b_2 consentForm) {
        consentForm.a(
                activity,
                callback
        );
    }
}
