/*
 * Checks the rules of TranscriptionUtils, AminoAcid, AdClickLimiter and ConsentManager directly,
 * without a screen, against the application's default shared preferences. Settings are written as
 * stored values such as "-", "space", "none", "1" and "full", not as the labels the settings
 * screen shows. typeThrough imitates a single insertion at the end of a field by calling a filter
 * as the framework does and applying what it returns.
 */
package apps.syrupy.dnarnaproteintranscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = MainScreenTest.prefs();

    private void setting(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** What the field holds after the text is typed at its end. */
    private static String typeThrough(InputFilter filter, String before, String typed) {
        // dstart equal to dend at the end of the text means an insertion with nothing replaced. A
        // null result means the source is accepted unchanged, which is why the next line uses the
        // typed text then.
        CharSequence accepted = filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
        return before + (accepted == null ? typed : accepted);
    }

    @Test
    public void reverseComplementUsesEachSeparatorSetting() {
        setting("dna_rna_separator", "-");
        assertEquals("TTA-GGC-CAT", TranscriptionUtils.reverseComplement("ATG-GCC-TAA", TranscriptionUtils.getDnaRnaSeparator(context)));
        // ATGG reverses and complements to CCAT, and codons are counted from the start of the
        // result, giving CCA-T.
        assertEquals("CCA-T", TranscriptionUtils.reverseComplement("ATGG", TranscriptionUtils.getDnaRnaSeparator(context)));
        setting("dna_rna_separator", "space");
        assertEquals("TTA GGC CAT", TranscriptionUtils.reverseComplement("ATG GCC TAA", TranscriptionUtils.getDnaRnaSeparator(context)));
        setting("dna_rna_separator", "none");
        assertEquals("TTAGGCCAT", TranscriptionUtils.reverseComplement("ATGGCCTAA", TranscriptionUtils.getDnaRnaSeparator(context)));
    }

    @Test
    public void proteinFollowsTheDisplayAndSeparatorSettings() {
        // A trailing part of a codon is not translated.
        assertEquals("Met-Ala-Stop", TranscriptionUtils.createPeptideChain("ATG-GCC-TAA-GA", context).toString());
        // "1" gives one-letter codes with * for stop, and "full" gives full names.
        setting("protein_display", "1");
        setting("protein_separator", "none");
        assertEquals("MA*", TranscriptionUtils.createPeptideChain("ATGGCCTAA", context).toString());
        setting("protein_display", "full");
        setting("protein_separator", "space");
        assertEquals("Aspartic acid Stop", TranscriptionUtils.createPeptideChain("GATTGA", context).toString());
        // With no separator the spaces inside names go too.
        setting("protein_separator", "none");
        assertEquals("AsparticacidStop", TranscriptionUtils.createPeptideChain("GATTGA", context).toString());
    }

    @Test
    public void everyCodonFollowsTheStandardGeneticCode() {
        String bases = "TCAG";
        // The standard code in TCAG order, where i is 16 times the first base index plus 4 times
        // the second plus the third. For example, i = 14 gives T, G, A, so TGA, and code[14] is *.
        String code = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
        for (int i = 0; i < 64; i++) {
            String codon = "" + bases.charAt(i / 16) + bases.charAt(i / 4 % 4) + bases.charAt(i % 4);
            assertEquals(codon, String.valueOf(code.charAt(i)), AminoAcid.fromCodon(codon).toOneLetter());
        }
        // A codon with a letter that is no base has no amino acid.
        assertNull(AminoAcid.fromCodon("AXG"));
        // The codons offered for each amino acid choice code for that amino acid.
        for (int index = 0; index < 21; index++) {
            AminoAcid aminoAcid = AminoAcid.fromIndex(index);
            for (String codon : aminoAcid.codons()) {
                assertEquals(codon, aminoAcid, AminoAcid.fromCodon(codon));
            }
        }
        assertNull(AminoAcid.fromIndex(21));
    }

    @Test
    public void inputFiltersUppercaseGroupAndDropLetters() {
        InputFilter dna = TranscriptionUtils.createDnaInputFilter(context);
        // Input is uppercased and a separator follows each full codon: acgtacg gives ACG-TAC-G.
        assertEquals("ACG-TAC-G", typeThrough(dna, "", "acgtacg"));
        // Typing after a full codon inserts the separator first.
        assertEquals("ACG-T", typeThrough(dna, "ACG", "t"));
        // The typed "-" and x are dropped, and the remaining bases are grouped again.
        assertEquals("ACG-T", typeThrough(dna, "", "a-cgxt"));
        assertEquals("ACG-TAC", typeThrough(dna, "", "ACG-TAC"));
        InputFilter rna = TranscriptionUtils.createRnaInputFilter(context);
        // The RNA filter drops T but keeps U.
        assertEquals("ACG-U", typeThrough(rna, "", "acgtu"));
        setting("dna_rna_separator", "none");
        // The filter was created before this change yet follows it, so the separator is read each
        // time the filter runs.
        assertEquals("ACGTACG", typeThrough(dna, "", "acg-tacg"));
    }

    @Test
    public void adClicksStopAdsAtTwelveWithinADay() {
        for (int i = 0; i < 11; i++) {
            AdClickLimiter.onAdClick(context);
        }
        // Eleven clicks stay under the limit; the twelfth reaches it.
        assertTrue(AdClickLimiter.isUnderClickLimit(context));
        AdClickLimiter.onAdClick(context);
        assertFalse(AdClickLimiter.isUnderClickLimit(context));

        // Moving the interval start back more than a day (86400 s plus 1) lifts the limit. The
        // check also restarts the interval at the current time, within 1 second.
        prefs.edit().putLong("adlim_lastinterval", AdClickLimiter.currentTimeSeconds() - 86401).commit();
        assertTrue(AdClickLimiter.isUnderClickLimit(context));
        assertEquals(AdClickLimiter.currentTimeSeconds(), AdClickLimiter.getLastIntervalTime(context), 1);
    }

    @Test
    public void ratePromptIsDueFromTheEighthCompletionUntilAnswered() {
        for (int i = 0; i < 7; i++) {
            TranscriptionUtils.incrementCompletionCount(context);
        }
        // Seven completions are not enough; the eighth makes the prompt due.
        assertFalse(TranscriptionUtils.shouldShowInterstitial(context));
        TranscriptionUtils.incrementCompletionCount(context);
        assertTrue(TranscriptionUtils.shouldShowInterstitial(context));
        TranscriptionUtils.setCompletionLimitReached(context);
        TranscriptionUtils.incrementCompletionCount(context);
        // After the limit is set, a further increment leaves Integer.MAX_VALUE without
        // overflowing, and nothing is due.
        assertEquals(Integer.MAX_VALUE, TranscriptionUtils.getCompletionCount(context));
        assertFalse(TranscriptionUtils.shouldShowInterstitial(context));
    }

    @Test
    public void consentFlagsFollowEachConsentStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.requestConsentWithCallbacks(activity, error -> { }, error -> { });
        SharedPreferences consent = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
        for (int status = 0; status <= 3; status++) {
            // Writes the status straight into the store that saveConsentResult reads.
            consent.edit().putInt("status", status).commit();
            ConsentManager.saveConsentResult(activity);
            // Only statuses 1 and 3 allow personalised ads and ad requests. Non-personalised ads
            // are never allowed here, and consent counts as not obtained for every status except
            // 1.
            boolean allowed = status == 1 || status == 3;
            assertEquals(allowed, ConsentManager.canShowPersonalizedAds(activity));
            assertFalse(ConsentManager.canShowNonPersonalizedAds(activity));
            assertEquals(allowed, ConsentManager.canRequestAds(activity));
            assertEquals(status != 1, ConsentManager.isConsentNotObtained(activity));
        }
    }
}
