/*
 * Drives the translation-frames and settings screens under Robolectric. Each test starts from the
 * main screen with DNA typed in, then follows each started intent by hand, because Robolectric
 * records a started activity without launching it. The main controller is kept in a field so a
 * test can pause the main screen while another screen covers it and resume it later. Frame texts
 * are read in the fixed order of FRAMES and compared with ATGGCCTAA_FRAMES, whose entries line up
 * index by index with COPY_BUTTONS. Settings are changed by tapping list rows and dialog items,
 * then checked through summaries and through what the screens show afterwards.
 */
package apps.syrupy.dnarnaproteintranscription;

import static apps.syrupy.dnarnaproteintranscription.MainScreenTest.idle;
import static apps.syrupy.dnarnaproteintranscription.MainScreenTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FramesAndSettingsTest {
    /**
     * The order is forward frames 1 to 3, then reverse frames 1 to 3. COPY_BUTTONS,
     * ATGGCCTAA_FRAMES and frameTexts all rely on this same index order.
     */
    private static final int[] FRAMES = {R.id.editTextForwardFrame1, R.id.editTextForwardFrame2, R.id.editTextForwardFrame3,
            R.id.editTextReverseFrame1, R.id.editTextReverseFrame2, R.id.editTextReverseFrame3};
    private static final int[] COPY_BUTTONS = {R.id.buttonForwardFrame1Copy, R.id.buttonForwardFrame2Copy, R.id.buttonForwardFrame3Copy,
            R.id.buttonReverseFrame1Copy, R.id.buttonReverseFrame2Copy, R.id.buttonReverseFrame3Copy};
    /**
     * These are the expected frames for ATGGCCTAA under default settings. Forward frame 2 starts
     * one base later (TGG CCT gives Trp-Pro) and frame 3 starts two bases later (GGC CTA gives
     * Gly-Leu), and a trailing part codon is dropped. The reverse frames read the reverse
     * complement TTAGGCCAT the same way: TTA GGC CAT, TAG GCC, AGG CCA.
     */
    private static final String[] ATGGCCTAA_FRAMES = {"Met-Ala-Stop", "Trp-Pro", "Gly-Leu", "Leu-Gly-His", "Stop-Ala", "Arg-Pro"};

    /**
     * Set by mainWithDna. frames and settingsFromMain pause it, and the settings test resumes it
     * so the main screen shows the changed settings.
     */
    private ActivityController<MainActivity> main;

    /** Starts the main screen and types the DNA. */
    private MainActivity mainWithDna(String dna) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted during startup before any DNA is typed.
        idle();
        type(main.get().dnaEditText, dna);
        return main.get();
    }

    /** Starts the activity that the given one asked for, as Android does. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the recorded intent, so each call consumes one start. The
        // class is checked before an activity is built from that same intent, so the new activity
        // receives the intent's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return started;
    }

    /** Leaves the main screen for the frames screen by its button. */
    private TranslationFramesActivity frames(String dna) {
        MainActivity activity = mainWithDna(dna);
        activity.moreTranslationFramesButton.performClick();
        // Pauses the main screen as Android does when the frames screen covers it.
        main.pause();
        return follow(activity, TranslationFramesActivity.class);
    }

    private static String[] frameTexts(Activity frames) {
        String[] texts = new String[FRAMES.length];
        for (int i = 0; i < FRAMES.length; i++) {
            // Reads the fields by id rather than through fields of the activity, so any Activity
            // holding these ids works.
            texts[i] = ((EditText) frames.findViewById(FRAMES[i])).getText().toString();
        }
        return texts;
    }

    private static void assertWentUpToMain(Activity activity) {
        // Simulates tapping the action bar's Up arrow. The display-options check then confirms the
        // arrow is shown.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP brings back the existing main screen instead of stacking a second one, and the
        // current screen must be finishing.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void framesShowTheSixReadOnlyFramesOfTheDna() {
        TranslationFramesActivity frames = frames("ATGGCCTAA");
        assertArrayEquals(ATGGCCTAA_FRAMES, frameTexts(frames));
        for (int id : FRAMES) {
            // type appends directly to the Editable, so unchanged text afterwards shows the frame
            // refuses or reverts even direct edits, not only keyboard input.
            type(frames.findViewById(id), "x");
        }
        assertArrayEquals(ATGGCCTAA_FRAMES, frameTexts(frames));
    }

    @Test
    public void eachFrameHasItsCopyButton() {
        TranslationFramesActivity frames = frames("ATGGCCTAA");
        ClipboardManager clipboard = (ClipboardManager) frames.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < COPY_BUTTONS.length; i++) {
            ((Button) frames.findViewById(COPY_BUTTONS[i])).performClick();
            // Each press replaces the clip, so item 0 after press i must be frame i.
            assertEquals(ATGGCCTAA_FRAMES[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(frames.getString(R.string.toast_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void exportSharesTheSixFrames() {
        // With no DNA saved every frame is empty.
        TranslationFramesActivity empty = Robolectric.buildActivity(TranslationFramesActivity.class).setup().get();
        // Built without a DNA intent. Export with every frame empty gives a toast and starts
        // nothing.
        shadowOf(empty).clickMenuItem(R.id.action_export);
        assertEquals(empty.getString(R.string.toast_nothing_to_export), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        TranslationFramesActivity frames = frames("ATGGCCTAA");
        shadowOf(frames).clickMenuItem(R.id.action_export);
        Intent chooser = shadowOf(frames).getNextStartedActivity();
        // The shared text is each frame's title, a newline and its text, with a blank line between
        // frames and nothing after the last one.
        assertEquals("Forward frame 1\nMet-Ala-Stop\n\nForward frame 2\nTrp-Pro\n\nForward frame 3\nGly-Leu\n\n"
                        + "Reverse frame 1\nLeu-Gly-His\n\nReverse frame 2\nStop-Ala\n\nReverse frame 3\nArg-Pro",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upFromTheFramesGoesBackToTheMainScreen() {
        assertWentUpToMain(frames("ATGGCCTAA"));
    }

    @Test
    public void settingsChangeTheSummariesAndTheScreensFollowThem() {
        MainActivity activity = mainWithDna("ATGGCCTAA");
        SettingsActivity settings = settingsFromMain(activity);
        // Entries are the labels shown in the dialog, not the stored values; choose clicks the row
        // at the entry's position.
        choose(settings, "dna_rna_separator", "Space");
        choose(settings, "protein_display", "One letter");
        choose(settings, "protein_separator", "None");
        // Tapping toggles this switch from its default of off to on, as the next line confirms.
        tap(settings, "always_export_all_translation_frames");
        assertTrue(TranscriptionUtils.shouldExportAllFrames(settings));

        // On resume the main screen reformats the stored DNA. With the space separator, one-letter
        // display and no protein separator, ATGGCCTAA shows as ATG GCC TAA and MA*, where * is the
        // stop codon.
        main.resume();
        assertEquals("ATG GCC TAA", activity.dnaEditText.getText().toString());
        assertEquals("MA*", activity.proteinEditText.getText().toString());
        activity.moreTranslationFramesButton.performClick();
        // Forward frame 1 follows the same protein settings as the main screen.
        assertEquals("MA*", frameTexts(follow(activity, TranslationFramesActivity.class))[0]);

        assertWentUpToMain(settings);
    }

    /** Taps the preference in the settings list. */
    private static Preference tap(SettingsActivity settings, String key) {
        // The preference fragment is placed in the activity's content view.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Preference preference = fragment.findPreference(key);
        // Finds the list row holding this exact Preference object and clicks it as a tap would. If
        // the key has no row, nothing is clicked, but the preference is still returned.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItem(position) == preference) {
                shadowOf(list).performItemClick(position);
            }
        }
        // Lets work posted by the click, such as opening a dialog, run.
        idle();
        return preference;
    }

    /** Picks an entry of a list preference through its dialog and checks the summary shows it. */
    private static void choose(SettingsActivity settings, String key, String entry) {
        ListPreference preference = (ListPreference) tap(settings, key);
        // Tapping a ListPreference opens its choice dialog, which is the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(java.util.Arrays.asList(preference.getEntries()).indexOf(entry));
        idle();
        // The summary must show the chosen label, not the stored value.
        assertEquals(entry, preference.getSummary());
    }

    private SettingsActivity settingsFromMain(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Pauses the main screen, as the settings screen now covers it.
        main.pause();
        return follow(activity, SettingsActivity.class);
    }

    @Test
    public void dynamicColoursFollowTheirSwitch() {
        MainActivity activity = mainWithDna("");
        // With the switch in its initial state, the main screen uses the DayNight theme.
        assertEquals(android.R.style.Theme_DeviceDefault_DayNight, activity.getThemeResId());
        tap(settingsFromMain(activity), "dynamic_colors_enabled");
        // A new activity is built after the tap so its theme reflects the toggled switch; the
        // already running main screen is not checked again.
        TranslationFramesActivity frames = Robolectric.buildActivity(TranslationFramesActivity.class).setup().get();
        assertEquals(android.R.style.Theme_Material_Light_DarkActionBar, frames.getThemeResId());
    }
}
