package apps.syrupy.dnarnaproteintranscription;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Manages user consent for ads using Google's User Messaging Platform (UMP).
 *
 * This class handles:
 * - Consent information requests
 * - Consent form display
 * - Ad request configuration based on consent status
 */
abstract class ConsentManager {

    private static ConsentInformation consentInformation = null;

    /**
     * Updates consent information and loads the consent form.
     */
    public static void requestConsentInfo(final Activity activity, final ConsentForm.OnConsentFormDismissedListener consentFormLoadCallback) {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(activity, buildConsentRequestParameters(activity),
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    loadConsentForm(activity, consentFormLoadCallback);
                },
                formError -> onConsentInfoUpdateFailure(activity, formError)
        );
    }

    /*** utility functions ***/

    private static int getUmpConsentValue(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("umpconsentvalue", 0);
    }

    private static int getEuCookie(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("eucookie", 0);
    }

    public static boolean canShowPersonalizedAds(Context context) {
        return !isConsentApplicable(context) || isEuCookieAccepted(context);
    }


    public static boolean canShowNonPersonalizedAds(Context context) {
        return !isConsentApplicable(context) || isEuCookieRejected(context);
    }

    private static boolean isEuCookieRejected(Context context) {
        return (getEuCookie(context) == 2);
    }

    private static boolean isEuCookieAccepted(Context context) {
        return (getEuCookie(context) == 1);
    }

    private static void saveEuCookie(Context context, int euCookie) {
        if ((euCookie != 0) && (euCookie != 1) && (euCookie != 2)) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("eucookie", euCookie);
        editor.commit();
    }

    public static boolean isConsentNotObtained(Context context) {
        return getUmpConsentValue(context) != 1;
    }

    private static void saveUmpConsentValue(Context context, int umpConsentValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("umpconsentvalue", umpConsentValue);
        editor.apply();
    }

    public static boolean isConsentApplicable(Context context) {
        return true;
    }

    public static AdRequest createAdRequest(Context context) {
        return new AdRequest.Builder()
                .build();
    }

    private static ConsentRequestParameters buildConsentRequestParameters(Activity activity) {
        return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
    }

    public static boolean canRequestAds(Context context) {
        if (consentInformation == null) {
            return false;
        }

        // Check if UMP consent allows ad requests
        if (!consentInformation.canRequestAds()) {
            return false;
        }

        // Check accidental ad click protection
        if (!AdClickLimiter.isUnderClickLimit(context)) {
            return false;
        }

        return canShowPersonalizedAds(context) || canShowNonPersonalizedAds(context);
    }

    /**
     * Loads the consent form if available.
     */
    private static void loadConsentForm(Activity activity, ConsentForm.OnConsentFormDismissedListener consentFormLoadCallback) {
        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormLoadListener(activity, consentFormLoadCallback),
                new ConsentFormErrorListener(activity)
        );
    }

    /**
     * Shows the consent form to the user.
     */
    private static void showConsentForm(Activity activity, ConsentForm.OnConsentFormDismissedListener consentFormLoadCallback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentFormLoadCallback);
        saveConsentResult(activity);
    }

    public static void saveConsentResult(Activity activity) {
        if (consentInformation != null) {
            int consentResult = consentInformation.getConsentStatus();
            saveUmpConsentValue(activity, consentResult);

            // Save personalized ads preference based on consent result
            if (consentInformation.getConsentStatus() == 1 || consentInformation.getConsentStatus() == 3) {
                saveEuCookie(activity, 1); // Allow personalized ads
            } else {
                saveEuCookie(activity, 0); // Default to non-personalized
            }
        }
    }

    /**
     * Handles failure to update consent information.
     */
    private static void onConsentInfoUpdateFailure(final Activity activity, FormError formError) {
        showUnableToLoadToast(activity);
    }

    /**
     * Requests consent information and shows the form in a single flow.
     * @param activity The calling activity
     * @param consentFormLoadCallback Form lifecycle callback for dialog tracking
     * @param updateFailureListener Listener for consent info request failures
     */
    public static void requestConsentWithCallbacks(
            final Activity activity,
            final ConsentForm.OnConsentFormDismissedListener consentFormLoadCallback,
            final ConsentInformation.OnConsentInfoUpdateFailureListener updateFailureListener) {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(activity, buildConsentRequestParameters(activity),
                () -> {
                    // Consent info updated successfully, show the form immediately
                    showConsentForm(activity, consentFormLoadCallback);
                },
                updateFailureListener
        );
    }

    /**
     * Shows a toast message when consent form loading fails.
     */
    public static void showUnableToLoadToast(final Activity activity) {
        Toast toast = Toast.makeText(activity,
                activity.getText(R.string.ump_unable_to_load_form),
                Toast.LENGTH_LONG);
        toast.show();
    }
}
