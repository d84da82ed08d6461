// Stand-in for the consent SDK's consent information (the consent service is not rebuilt here,
// and nothing goes on the network). The status is kept in the app's private preferences, as the
// SDK keeps it on the device: 0 unknown, 1 not required, 2 required, 3 obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    private final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /** An unknown status becomes required. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        if (getConsentStatus() == 0) {
            setStatus(2);
        }
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return store.getInt("status", 0);
    }

    public boolean canRequestAds() {
        return getConsentStatus() == 1 || getConsentStatus() == 3;
    }

    void setStatus(int status) {
        store.edit().putInt("status", status).commit();
    }
}
