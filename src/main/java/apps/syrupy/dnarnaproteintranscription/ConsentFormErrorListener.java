package apps.syrupy.dnarnaproteintranscription;

import android.app.Activity;

import b4.e_2;
import b4.f_2;

/**
 * Callback class for handling consent form loading errors.
 * Called when the consent form fails to load.
 */
class ConsentFormErrorListener implements f_2.a_2 {

    final Activity activity;

    ConsentFormErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b(e_2 loadAndShowError) {
        ConsentManager.showUnableToLoadToast(activity);
    }
}
