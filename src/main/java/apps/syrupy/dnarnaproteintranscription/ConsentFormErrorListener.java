package apps.syrupy.dnarnaproteintranscription;

import android.app.Activity;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Callback class for handling consent form loading errors.
 * Called when the consent form fails to load.
 */
class ConsentFormErrorListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    final Activity activity;

    ConsentFormErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(FormError loadAndShowError) {
        ConsentManager.showUnableToLoadToast(activity);
    }
}
