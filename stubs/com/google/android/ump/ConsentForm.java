// Stand-in for the consent SDK's consent form (the consent service is not rebuilt here): showing
// it records consent as obtained and reports it dismissed with no error.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        /** The error is null when there was none. */
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        UserMessagingPlatform.getConsentInformation(activity).setStatus(3);
        dismissedListener.onConsentFormDismissed(null);
    }
}
