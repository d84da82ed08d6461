package apps.syrupy.dnarnaproteintranscription;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Callback class for handling successful consent form loading.
 * Called by ConsentManager when the consent form has been loaded and is ready to display.
 */
class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    final Activity activity;
    final ConsentForm.OnConsentFormDismissedListener callback;

    ConsentFormLoadListener(Activity activity, ConsentForm.OnConsentFormDismissedListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(
                activity,
                callback
        );
    }
}
