/*
 * Exercises the main screen under Robolectric: the four linked DNA, reverse complement, mRNA and
 * protein fields, their buttons, the options menu and dialogs, sharing, saved counters and ad
 * state. Each test builds a fresh MainActivity through launch or launchWithDna. It then acts by
 * typing, clicking or choosing menu items, and checks the result through the fields, the latest
 * toast or dialog, the clipboard and the recorded started intents. Other test classes reuse the
 * static helpers prefs, type and idle. Preferences go through the application's default shared
 * preferences, so a test can seed counters before launch and read them afterwards.
 */
package apps.syrupy.dnarnaproteintranscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    static SharedPreferences prefs() {
        // Tests seed this store before launch and the activity reacts to it, so it is the store
        // the screens read.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Types the text one key at a time, as a keyboard does. */
    static void type(EditText field, String text) {
        // Appending one character at a time makes input filters and text watchers see each
        // keystroke separately, as they do while a user types.
        for (char c : text.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper. Without this, work posted by clicks, such as
        // dialog results, would not have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a dialog button, as a tap does. */
    static void press(AlertDialog dialog, int button) {
        // performClick runs the button's listener as a tap does; idle then runs what that listener
        // queued.
        dialog.getButton(button).performClick();
        idle();
    }

    private void launchWithDna(String dna) {
        launch();
        type(activity.dnaEditText, dna);
    }

    private void assertFields(String dna, String reverseComplement, String mrna, String protein) {
        // Every value is compared as displayed, separators included.
        assertEquals(dna, activity.dnaEditText.getText().toString());
        assertEquals(reverseComplement, activity.reverseComplementEditText.getText().toString());
        assertEquals(mrna, activity.mrnaEditText.getText().toString());
        assertEquals(protein, activity.proteinEditText.getText().toString());
    }

    private void assertToast(int stringId) {
        assertEquals(activity.getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    private void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private String sharedText() {
        // Consumes the next started intent, checks that it is a chooser, and returns the text of
        // the send intent wrapped inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing was ever copied, so a test can tell that no copy happened from
        // a copy of empty text.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void typingDnaFillsTheOtherFields() {
        launchWithDna("atgGCCtaa");
        // Input is uppercased and grouped into codons with the default "-" separator. The mRNA
        // replaces T with U, and the protein joins three-letter names with "-".
        assertFields("ATG-GCC-TAA", "TTA-GGC-CAT", "AUG-GCC-UAA", "Met-Ala-Stop");
    }

    @Test
    public void aLetterThatIsNoBaseIsDroppedWithAToast() {
        launchWithDna("ax");
        // The x is not a DNA base, so only A is kept and a toast explains the valid letters.
        assertEquals("A", activity.dnaEditText.getText().toString());
        assertToast(R.string.toast_dna_valid_letters);
        // T is not an RNA base, so the mRNA field, already "A" from the DNA, stays unchanged.
        type(activity.mrnaEditText, "t");
        assertEquals("A", activity.mrnaEditText.getText().toString());
        assertToast(R.string.toast_rna_valid_letters);
    }

    @Test
    public void typingTheReverseComplementFillsTheOtherFields() {
        launch();
        // The DNA is the reverse complement of the typed text, so all four fields match the DNA
        // test.
        type(activity.reverseComplementEditText, "ttaggccat");
        assertFields("ATG-GCC-TAA", "TTA-GGC-CAT", "AUG-GCC-UAA", "Met-Ala-Stop");
    }

    @Test
    public void typingMrnaFillsTheOtherFields() {
        launch();
        type(activity.mrnaEditText, "augGCCuaa");
        assertFields("ATG-GCC-TAA", "TTA-GGC-CAT", "AUG-GCC-UAA", "Met-Ala-Stop");
    }

    @Test
    public void anEditOfTheProteinIsReplacedByTheDerivedProtein() {
        launchWithDna("ATGGCCTAA");
        type(activity.proteinEditText, "x");
        // Deleting text the user did not type still ends with the derived protein, so any edit of
        // this field is undone.
        activity.proteinEditText.getText().delete(0, 3);
        assertEquals("Met-Ala-Stop", activity.proteinEditText.getText().toString());
    }

    @Test
    public void theSwapButtonsExchangeDnaAndReverseComplement() {
        launchWithDna("ATGGCCTAA");
        // The DNA becomes the former reverse complement, and every other field is derived again
        // from it. A second swap from the other side restores the start.
        activity.dnaSwapButton.performClick();
        assertFields("TTA-GGC-CAT", "ATG-GCC-TAA", "UUA-GGC-CAU", "Leu-Gly-His");
        activity.reverseComplementSwapButton.performClick();
        assertFields("ATG-GCC-TAA", "TTA-GGC-CAT", "AUG-GCC-UAA", "Met-Ala-Stop");
    }

    @Test
    public void theCopyButtonsPutTheirFieldOnTheClipboard() {
        launch();
        activity.dnaCopyButton.performClick();
        // Copying an empty field leaves the clipboard empty and shows no toast.
        assertNull(clipboard());
        assertNull(ShadowToast.getLatestToast());

        type(activity.dnaEditText, "ATGGCCTAA");
        activity.dnaCopyButton.performClick();
        // The copied text includes the separators exactly as displayed.
        assertEquals("ATG-GCC-TAA", clipboard());
        assertToast(R.string.toast_copied_to_clipboard);
        activity.reverseComplementCopyButton.performClick();
        assertEquals("TTA-GGC-CAT", clipboard());
        activity.mrnaCopyButton.performClick();
        assertEquals("AUG-GCC-UAA", clipboard());
        activity.proteinCopyButton.performClick();
        assertEquals("Met-Ala-Stop", clipboard());
    }

    @Test
    public void addAminoAcidAppendsTheChosenCodon() {
        launchWithDna("ATG");
        activity.addProteinButton.performClick();
        // The first dialog lists 21 amino acid choices, and Tryptophan is at row 17.
        assertEquals(21, dialog().getListView().getAdapter().getCount());
        assertEquals("Tryptophan", dialog().getListView().getAdapter().getItem(17));
        shadowOf(dialog()).clickOnItem(17);

        // The second dialog lists that choice's codons as DNA with the RNA in brackets; Tryptophan
        // has one codon.
        assertEquals("TGG (UGG)", dialog().getListView().getAdapter().getItem(0));
        shadowOf(dialog()).clickOnItem(0);
        // The chosen codon is appended: ATG plus TGG gives ATG-TGG, and its reverse complement
        // CCA-CAT.
        assertFields("ATG-TGG", "CCA-CAT", "AUG-UGG", "Met-Trp");
        // A string with no space is its own first word.
        assertEquals("TGG", TranscriptionUtils.firstWord("TGG"));
    }

    @Test
    public void moreTranslationFramesNeedsFourBases() {
        launchWithDna("ATG");
        // Three bases are refused with a toast and start nothing; one more base, four in all,
        // opens the frames screen.
        activity.moreTranslationFramesButton.performClick();
        assertToast(R.string.toast_need_more_dna_for_more_translation_frames);
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity.dnaEditText, "G");
        activity.moreTranslationFramesButton.performClick();
        assertEquals(TranslationFramesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreTranslationFramesOpensAfterAHeldInterstitial() {
        // completion_qty at Integer.MAX_VALUE is what an answered rate prompt leaves, so no rate
        // dialog interferes here. int_count starts at 4 before this press.
        prefs().edit().putInt("completion_qty", Integer.MAX_VALUE).putInt("int_count", 4).commit();
        launchWithDna("ATGG");
        activity.moreTranslationFramesButton.performClick();
        assertEquals(TranslationFramesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The shown ad reset the count, and the reload after it counted one view.
        assertEquals(1, prefs().getInt("int_count", -1));
    }

    @Test
    public void exportSharesTheTitledFields() {
        launch();
        menu(R.id.action_export);
        // Exporting with every field empty gives a toast and starts no activity.
        assertToast(R.string.toast_nothing_to_export);
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity.dnaEditText, "ATGGCCTAA");
        menu(R.id.action_export);
        String text = sharedText();
        // Each section is a title, a newline and the field text, with blank lines between sections
        // and the protein last.
        assertTrue(text, text.startsWith("DNA\nATG-GCC-TAA\n\nDNA reverse complement\nTTA-GGC-CAT\n\nmRNA\nAUG-GCC-UAA\n\n"));
        assertTrue(text, text.endsWith("\n\nProtein\nMet-Ala-Stop"));

        // With this setting the single protein text is replaced by the six titled frames under the
        // Protein heading.
        prefs().edit().putBoolean("always_export_all_translation_frames", true).commit();
        menu(R.id.action_export);
        text = sharedText();
        assertFalse(text, text.contains("Protein\nMet-Ala-Stop"));
        assertTrue(text, text.contains("Protein\nForward frame 1\nMet-Ala-Stop\n\nForward frame 2\nTrp-Pro\n\n"
                + "Forward frame 3\nGly-Leu\n\nReverse frame 1\nLeu-Gly-His\n\nReverse frame 2\nStop-Ala\n\n"
                + "Reverse frame 3\nArg-Pro"));
    }

    @Test
    public void clearEmptiesEveryFieldAfterConfirming() {
        launch();
        menu(R.id.action_clear);
        // With nothing to clear, no confirmation dialog opens.
        assertNull(dialog());

        type(activity.dnaEditText, "ATGGCCTAA");
        menu(R.id.action_clear);
        assertEquals(activity.getString(R.string.dialog_clear_message), shadowOf(dialog()).getMessage());
        // The fields empty only after the positive button is pressed.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFields("", "", "", "");
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        launch();
        menu(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsPrivacyPolicyAndLicenses() {
        launch();
        menu(R.id.action_about);
        AlertDialog about = dialog();
        assertEquals(activity.getString(R.string.dialog_about_title), shadowOf(about).getTitle());

        // The negative button of the About dialog opens the licences dialog.
        press(about, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.dialog_licenses_title), shadowOf(dialog()).getTitle());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Apache License"));

        // The About dialog is still pressable, and its neutral button opens the privacy dialog.
        press(about, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog privacy = dialog();
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(privacy).getTitle());
        // The consent form shows again from "manage consent", and its result is saved.
        prefs().edit().putInt("umpconsentvalue", 0).commit();
        press(privacy, AlertDialog.BUTTON_NEGATIVE);
        // The seeded 0 is overwritten by the value the consent flow saves, 3 here.
        assertEquals(3, prefs().getInt("umpconsentvalue", 0));

        // Where consent is not required there is no consent to manage.
        prefs().edit().putInt("umpconsentvalue", 1).commit();
        menu(R.id.action_about);
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        // The negative (manage consent) button is hidden rather than disabled.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        launch();
        menu(R.id.action_share);
        // Sharing the app sends the app's store page link as plain text through a chooser.
        assertEquals("https://play.google.com/store/apps/details?id=apps.syrupy.dnarnaproteintranscription", sharedText());
    }

    @Test
    public void ratePromptShowsAtTheEighthCompletionAndHandlesEachAnswer() {
        // Seeded at 7, the launch itself brings up the rate prompt.
        prefs().edit().putInt("completion_qty", 7).commit();
        launch();
        // The PopupMenu only supplies an empty Menu to fill through onCreatePanelMenu.
        Menu menu = new PopupMenu(activity, activity.dnaEditText).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(R.id.action_rate, menu.getItem(3).getItemId());
        assertFalse(menu.getItem(3).isVisible());

        assertEquals(activity.getString(R.string.dialog_rate_title), shadowOf(dialog()).getTitle());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Accepting stores Integer.MAX_VALUE so the prompt is not due again, and opens the store's
        // market link.
        assertEquals(Integer.MAX_VALUE, prefs().getInt("completion_qty", 0));
        assertEquals("market://details?id=apps.syrupy.dnarnaproteintranscription",
                shadowOf(activity).getNextStartedActivity().getDataString());

        prefs().edit().putInt("completion_qty", 8).commit();
        // Pausing and resuming with the count at 8 shows the prompt again.
        controller.pause().resume();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // Declining also stores Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, prefs().getInt("completion_qty", 0));

        prefs().edit().putInt("completion_qty", 8).commit();
        controller.pause().resume();
        dialog().cancel();
        idle();
        // Cancelling resets the count to 0, so counting towards the prompt starts over.
        assertEquals(0, prefs().getInt("completion_qty", -1));
    }

    @Test
    public void dnaIsRestoredOnResumeWithTheCurrentSeparator() {
        launchWithDna("ATGGCCTAA");
        // The DNA is saved on pause and formatted again on resume with the separator current at
        // that time.
        controller.pause();
        prefs().edit().putString("dna_rna_separator", "space").commit();
        controller.resume();
        assertFields("ATG GCC TAA", "TTA GGC CAT", "AUG GCC UAA", "Met-Ala-Stop");
        // The saved copy now holds the space form as well, and the protein is unchanged because
        // its separator is a separate setting.
        assertEquals("ATG GCC TAA", TranscriptionUtils.loadDnaBackup(activity));
    }

    @Test
    public void consentIsSavedOnResumeAndAdsStopAfterTwelveClicks() {
        launch();
        // Launching saves the consent result.
        assertEquals(3, prefs().getInt("umpconsentvalue", 0));
        assertEquals(1, prefs().getInt("eucookie", 0));
        com.google.android.gms.ads.AdView adView = activity.findViewById(R.id.adView);
        assertEquals("Ad", adView.getText().toString());

        for (int i = 0; i < 12; i++) {
            // Twelve clicks reach the daily ad click limit that RulesTest checks.
            adView.performClick();
        }
        adView.setText("");
        prefs().edit().putInt("umpconsentvalue", 0).commit();
        controller.pause().resume();
        assertEquals(3, prefs().getInt("umpconsentvalue", 0));
        // The consent is saved again on resume, but the emptied ad text stays empty, so no ad is
        // loaded once the limit is reached.
        assertEquals("", adView.getText().toString());
    }
}
