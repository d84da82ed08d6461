/*
 * Holds static helpers shared by the transcription screens: sequence cleanup, grouping of bases
 * into triplets with a configurable separator, reverse complement, input filters for edit fields,
 * sharing, clipboard, theming and ad bookkeeping. Settings and counters live in the default
 * SharedPreferences under keys such as dna_rna_separator, completion_qty and int_count, so the
 * Context-taking methods all read or write that one store. Two static flags track MobileAds
 * initialization and are set from its completion callback. A completion count of Integer.MAX_VALUE
 * serves as a sentinel for the limit being reached, and the interstitial methods branch on it.
 */
package apps.syrupy.dnarnaproteintranscription;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.color.DynamicColors;

/**
 * Shared utilities for DNA/RNA/Protein transcription.
 */
abstract class TranscriptionUtils {

    /**
     * Set only when MobileAds reports a non-null initialization status; nothing in this class
     * resets it, so later guarded init calls do nothing.
     */
    private static boolean adLoaded = false;
    /**
     * True from the start of MobileAds.initialize until its callback runs; initAdsWhenIdle reads
     * it so it does not start a second initialization.
     */
    private static boolean adLoading = false;

    /**
     * Starts initialization whenever ConsentManager allows personalized or non-personalized ads,
     * without looking at adLoaded or adLoading, so each call starts a new initialization;
     * initAdsIfNotLoaded and initAdsWhenIdle are the guarded paths.
     */
    static void initializeAds(Activity activity) {
        if (ConsentManager.canShowPersonalizedAds(activity) || ConsentManager.canShowNonPersonalizedAds(activity)) {
            adLoading = true;
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // A null status leaves adLoaded false, so a later guarded call will try again;
                    // adLoading is cleared in both cases.
                    if (initializationStatus != null) {
                        adLoaded = true;
                        MobileAds.setAppVolume(0.501f);
                    }
                    adLoading = false;
                }
            });
        }
    }

    /**
     * Initialize mobile ads if they haven't already been initialized.
     */
    static void initAdsIfNotLoaded(Activity activity) {
        // Repeats the consent check that initAdsWhenIdle also makes, so this method only adds the
        // adLoaded shortcut.
        if (ConsentManager.canShowPersonalizedAds(activity) || ConsentManager.canShowNonPersonalizedAds(activity)) {
            if (!adLoaded) {
                initAdsWhenIdle(activity);
            }
        }
    }

    /**
     * Initialize mobile ads unless they are loaded; a call made while loading
     * is in progress only clears the loading flag.
     */
    static void initAdsWhenIdle(Activity activity) {
        if (ConsentManager.canShowPersonalizedAds(activity) || ConsentManager.canShowNonPersonalizedAds(activity)) {
            if (!adLoaded) {
                if (!adLoading) {
                    adLoading = true;
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            if (initializationStatus != null) {
                                adLoaded = true;
                                MobileAds.setAppVolume(0.501f);
                            }
                            adLoading = false;
                        }
                    });
                } else {
                    // A call made while a load is in flight starts nothing but clears adLoading,
                    // so the call after it starts a fresh initialization even if the first has not
                    // completed.
                    adLoading = false;
                }
            }
        }
    }

    /**
     * Before the completion limit sentinel is stored, this returns false without touching
     * int_count. Afterwards each call stores the count plus one and returns true when the count
     * read before the increment was at least 4: from 0, calls one to four return false and the
     * fifth and later return true.
     */
    static boolean countInterstitialView(Context context) {
        if (getCompletionCount(context) < Integer.MAX_VALUE) {
            return false;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        int interstitialCount = prefs.getInt("int_count", 0);

        // increment count
        editor.putInt("int_count", interstitialCount + 1);
        // commit writes synchronously, so an immediate second call reads the incremented value.
        editor.commit();
        return (interstitialCount >= 4);
    }

    static boolean shouldShowInterstitial(Context context) {
        // True from the eighth completion until setCompletionLimitReached stores the sentinel,
        // after which it is always false.
        return (getCompletionCount(context) >= 8 && getCompletionCount(context) < Integer.MAX_VALUE);
    }

    /**
     * Storing Integer.MAX_VALUE stops incrementCompletionCount, turns shouldShowInterstitial off
     * and lets countInterstitialView start counting.
     */
    static void setCompletionLimitReached(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("completion_qty", Integer.MAX_VALUE);
        editor.commit();
    }

    /**
     * Returns the text before the first space, the whole string when there is no space, and "" for
     * "".
     */
    static String firstWord(String name) {
        int space = name.indexOf(" ");
        return space < 0 ? name : name.substring(0, space);
    }

    /**
     * Uppercases, turns every U into T and drops a single trailing '-' or space; only one is
     * removed, so "acg--" becomes "ACG-". Empty input returns empty.
     */
    static String normalizeDnaInput(String raw) {
        String s = raw.toUpperCase().replace("U", "T");
        if (s.length() > 0 && isSeparator(s.charAt(s.length() - 1))) {
            return s.substring(0, Math.max(0, s.length() - 1));
        }
        return s;
    }

    /**
     * Mirror of normalizeDnaInput for RNA: every T becomes U, then one trailing separator is
     * dropped.
     */
    static String normalizeRnaInput(String raw) {
        String s = raw.toUpperCase().replace("T", "U");
        if (s.length() > 0 && isSeparator(s.charAt(s.length() - 1))) {
            return s.substring(0, Math.max(0, s.length() - 1));
        }
        return s;
    }

    private static String replaceThymineWithUracil(String s) {
        return s.replace("T", "U");
    }

    /**
     * Walks s from its last character to its first, appending the complement of each A, C, G or T;
     * any other character, including separators and U, is dropped. Example with "-": "AACG" is
     * read as G, C, A, A, giving "CGT", then "-" at length 3, then "T", so the result is "CGT-T".
     */
    static String reverseComplement(String s, String separator) {
        StringBuilder reverseComplement = new StringBuilder();
        for (int i = 1; i <= s.length(); i++) {
            switch (s.charAt(s.length() - i)) {
                case 'A':
                    reverseComplement.append('T');
                    break;
                case 'C':
                    reverseComplement.append('G');
                    break;
                case 'G':
                    reverseComplement.append('C');
                    break;
                case 'T':
                    reverseComplement.append('A');
                    break;
            }

            // Checked after every character, even a skipped one; once a separator is appended the
            // length no longer satisfies the test, so it is not doubled. With an empty separator
            // the append adds nothing.
            if (reverseComplement.length() > 0 &&
                    (reverseComplement.length() + 1) % 4 == 0) {
                reverseComplement.append(separator);
            }
        }

        // remove last separator if necessary
        if (reverseComplement.length() > 0 && isSeparator(reverseComplement.charAt(reverseComplement.length() - 1))) {
            // An input whose base count is a multiple of three ends with a separator, e.g. "ACG"
            // builds "CGT-", so that last character is removed; only a final '-' or space is
            // recognised.
            reverseComplement.deleteCharAt(reverseComplement.length() - 1);
        }

        return reverseComplement.toString();
    }

    /**
     * Translation comes from PeptideChain; separator and display format are then taken from the
     * current preferences.
     */
    static PeptideChain createPeptideChain(String nucleotides, Context context) {
        PeptideChain peptideChain = PeptideChain.fromNucleotides(nucleotides);
        peptideChain.setSeparator(getProteinSeparator(context));
        peptideChain.setFormat(getProteinDisplayMode(context));
        return peptideChain;
    }

    /*** utility functions ***/

    /**
     * Applies dynamic color theming when enabled and supported.
     */
    static void applyDynamicColors(Activity activity) {
        if (isDynamicColorsEnabled(activity)) {
            DynamicColors.applyToActivityIfAvailable(activity);
        }
    }

    /**
     * Checks if the current Android version supports dynamic colors.
     * Dynamic colors are only available on Android 12+ (API 31+).
     */
    static boolean supportsDynamicColors() {
        // Requires both API level 31 or higher and DynamicColors.isDynamicColorAvailable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && DynamicColors.isDynamicColorAvailable();
    }

    /**
     * Checks if dynamic colors are enabled in user preferences.
     */
    static boolean isDynamicColorsEnabled(Activity activity) {
        if (!supportsDynamicColors()) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to enabled on devices that support dynamic colors.
        return prefs.getBoolean("dynamic_colors_enabled", true);
    }

    static boolean isSeparator(char c) {
        // Only '-' and ' ' count as separators, whatever separator the preferences choose.
        return "- ".contains(Character.toString(c));
    }

    static String stripSeparators(String s) {
        String stripped = s.replace("-", "");
        stripped = stripped.replace(" ", "");
        return stripped;
    }

    /**
     * Wraps a plain-text ACTION_SEND intent in a chooser titled from resources, so the user picks
     * the target app each time.
     */
    static void shareText(Activity activity, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent,
                activity.getResources().getText(R.string.intent_chooser_export_to)));
    }

    /**
     * Copies text to the system clipboard.
     *
     * @param context Application context
     * @param label   Label for the clip data
     * @param text    Text to copy to clipboard
     */
    static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /*** DNA methods ***/

    static String getDnaRnaSeparator(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String optionsSeparator = prefs.getString("dna_rna_separator", "-");
        // Maps "space" to " " and "none" to ""; any other stored value, including the default "-",
        // is returned as stored.
        if (optionsSeparator.equals("space")) {
            return " ";
        } else {
            return optionsSeparator.equals("none") ? "" : optionsSeparator;
        }
    }

    static String loadDnaBackup(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The backup is stored without separators, so it is regrouped here with the current
        // separator and a changed setting applies on reload.
        return formatSequence(prefs.getString("dna_backup", ""), getDnaRnaSeparator(context));
    }

    static boolean shouldExportAllFrames(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("always_export_all_translation_frames", false);
    }

    static String getProteinSeparator(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String optionsSeparator = prefs.getString("protein_separator", "-");
        if (optionsSeparator.equals("space")) {
            return " ";
        } else {
            return optionsSeparator.equals("none") ? "" : optionsSeparator;
        }
    }

    static PeptideChain.Format getProteinDisplayMode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // "full" gives FULL, "1" gives ONELETTER, and any other value, including the default "3",
        // gives THREELETTERS.
        String optionsDisplay = prefs.getString("protein_display", "3");
        if (optionsDisplay.equals("full")) {
            return PeptideChain.Format.FULL;
        } else {
            return optionsDisplay.equals("1") ? PeptideChain.Format.ONELETTER : PeptideChain.Format.THREELETTERS;
        }
    }

    static int getCompletionCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("completion_qty", 0);
    }

    static void incrementCompletionCount(Context context) {
        // The guard keeps the limit sentinel from being overwritten and the count from
        // overflowing; the preference is read twice.
        if (getCompletionCount(context) < Integer.MAX_VALUE) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("completion_qty", getCompletionCount(context) + 1);
            editor.commit();
        }
    }

    /**
     * Keeps only A, C, G, T and separators, and puts the separator before every fourth output
     * character so bases fall in groups of three. Example with "-": "ACGTAC" gives "ACG", then
     * "-T" at length 3, then "AC", so the result is "ACG-TAC".
     */
    static String formatSequence(String unformatted, String separator) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < unformatted.length(); i++) {
            char c = unformatted.charAt(i);
            // Output lengths 3, 7, 11 are separator slots; a non-separator here gets the separator
            // in front of it, and is then dropped if it is not A, C, G or T, leaving only the
            // separator.
            if (separator.length() > 0 && (formatted.length() + 1) % 4 == 0) {
                if (!isSeparator(c)) {
                    formatted.append(separator);
                    if ("ACGT".contains(Character.toString(c))) {
                        formatted.append(c);
                    }
                }
                // a separator at this position is skipped
            } else {
                // Outside separator slots, letters other than A, C, G or T are dropped and a typed
                // '-' or space is replaced by the configured separator, or removed when that is
                // empty.
                if (!isSeparator(c)) {
                    if ("ACGT".contains(Character.toString(c))) {
                        formatted.append(c);
                    }
                } else {
                    formatted.append(separator);
                }
            }
        }
        return formatted.toString();
    }

    /**
     * Stored without separators so loadDnaBackup can regroup it.
     */
    static void saveDnaBackup(Context context, String dna) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dna_backup", stripSeparators(dna));
        editor.commit();
    }

    /**
     * Resets the interstitial ad counter to zero.
     */
    static void resetInterstitialCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("int_count", 0);
        editor.commit();
    }

    /**
     * Resets the completion count to zero.
     */
    static void resetCompletionCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("completion_qty", 0);
        editor.commit();
    }

    /**
     * Creates an InputFilter for DNA input validation that converts lowercase to uppercase.
     */
    static android.text.InputFilter createDnaInputFilter(final Context context) {
        // Per InputFilter, returning null keeps the typed text and any other value replaces it.
        // The filter uppercases bases, drops disallowed characters and inserts the separator at
        // grouping positions. Example with "-" and "ACG" in the field: typing "t" returns "-T";
        // typing "x" returns "" and shows a toast.
        return new android.text.InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned spanned, int dstart, int dend) {
                final String separator = TranscriptionUtils.getDnaRnaSeparator(context);
                StringBuilder accepted = new StringBuilder(end - start);
                boolean stripped = false;
                boolean alreadyAccepted = true;
                // Tracks where the next accepted character lands in the field, assuming the text
                // before dstart is already grouped.
                int length = dstart;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isAllowedBase(c)) {
                        // length > 0 keeps a separator from being placed at the very start of the
                        // field.
                        if (separator.length() > 0 && length > 0 && ((length + 1) % 4 == 0)) {
                            accepted.append(separator);
                            if (isSeparator(c)) {
                                // A typed separator at a slot is replaced by the configured one
                                // and counts as one character.
                                length = length + 1;
                            } else {
                                char upper = Character.isUpperCase(c) ? c : Character.toUpperCase(c);
                                accepted.append(upper);
                                // Counts both the inserted separator and the base.
                                length = length + 2;
                            }
                        } else if (!isSeparator(c)) {
                            // Uppercase bases away from any slot leave alreadyAccepted true, so
                            // plain uppercase typing returns null.
                            if (!Character.isUpperCase(c)) alreadyAccepted = false;
                            char upper = Character.isUpperCase(c) ? c : Character.toUpperCase(c);
                            accepted.append(upper);
                            length = length + 1;
                            continue;
                        }
                        // a separator was inserted or a typed separator was dropped
                        alreadyAccepted = false;
                    }
                    else {
                        // Disallowed characters are skipped; stripped feeds the toast check below.
                        alreadyAccepted = false;
                        stripped = true;
                    }
                }
                if (alreadyAccepted) {
                    return null;
                }
                // The toast appears only when nothing at all was accepted, so a mixed paste keeps
                // its valid bases silently.
                if (accepted.length() == 0 && stripped) {
                    Toast.makeText(context, R.string.toast_dna_valid_letters, Toast.LENGTH_SHORT).show();
                }
                // For styled input the source's spans are copied onto the replacement text.
                if (source instanceof android.text.Spanned) {
                    android.text.SpannableString spannableString = new android.text.SpannableString(accepted);
                    android.text.TextUtils.copySpansFrom((android.text.Spanned) source, start, accepted.length(), null, spannableString, 0);
                    return spannableString;
                }
                return accepted;
            }

            private boolean isAllowedBase(char c) {
                // Uppercasing the character first makes the check case-insensitive.
                return "ACGT- ".contains(Character.toString(c).toUpperCase());
            }
        };
    }

    /**
     * Creates an InputFilter for RNA input validation that converts lowercase to uppercase.
     */
    static android.text.InputFilter createRnaInputFilter(final Context context) {
        // Same filter as createDnaInputFilter, but it accepts U in place of T and shows the RNA
        // toast.
        return new android.text.InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned spanned, int dstart, int dend) {
                final String separator = TranscriptionUtils.getDnaRnaSeparator(context);
                StringBuilder accepted = new StringBuilder(end - start);
                boolean stripped = false;
                boolean alreadyAccepted = true;
                int length = dstart;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isAllowedBase(c)) {
                        if (separator.length() > 0 && length > 0 && ((length + 1) % 4 == 0)) {
                            accepted.append(separator);
                            if (isSeparator(c)) {
                                length = length + 1;
                            } else {
                                char upper = Character.isUpperCase(c) ? c : Character.toUpperCase(c);
                                accepted.append(upper);
                                length = length + 2;
                            }
                        } else if (!isSeparator(c)) {
                            if (!Character.isUpperCase(c)) alreadyAccepted = false;
                            char upper = Character.isUpperCase(c) ? c : Character.toUpperCase(c);
                            accepted.append(upper);
                            length = length + 1;
                            continue;
                        }
                        // a separator was inserted or a typed separator was dropped
                        alreadyAccepted = false;
                    }
                    else {
                        alreadyAccepted = false;
                        stripped = true;
                    }
                }
                if (alreadyAccepted) {
                    return null;
                }
                if (accepted.length() == 0 && stripped) {
                    Toast.makeText(context, R.string.toast_rna_valid_letters, Toast.LENGTH_SHORT).show();
                }
                if (source instanceof android.text.Spanned) {
                    android.text.SpannableString spannableString = new android.text.SpannableString(accepted);
                    android.text.TextUtils.copySpansFrom((android.text.Spanned) source, start, accepted.length(), null, spannableString, 0);
                    return spannableString;
                }
                return accepted;
            }

            private boolean isAllowedBase(char c) {
                return "ACGU- ".contains(Character.toString(c).toUpperCase());
            }
        };
    }

    /**
     * Formats sequences for display in alert dialogs.
     * Each sequence is followed by its uracil form (T replaced by U) in parentheses.
     */
    static String[] appendRnaForms(String[] codons) {
        // Example: {"ATG"} becomes {"ATG (AUG)"}; the input array is left unchanged.
        String[] formattedArray = new String[codons.length];
        for (int i = 0; i < codons.length; i++) {
            formattedArray[i] = codons[i] + " (" +
                    replaceThymineWithUracil(codons[i]) + ")";
        }
        return formattedArray;
    }

}
