package apps.syrupy.dnarnaproteintranscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Types the text one key at a time, as a keyboard does. */
    static void type(EditText field, String text) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launchWithDna(String dna) {
        launch();
        type(activity.dnaEditText, dna);
    }

    private void assertFields(String dna, String reverseComplement, String mrna, String protein) {
        assertEquals(dna, activity.dnaEditText.getText().toString());
        assertEquals(reverseComplement, activity.reverseComplementEditText.getText().toString());
        assertEquals(mrna, activity.mrnaEditText.getText().toString());
        assertEquals(protein, activity.proteinEditText.getText().toString());
    }

    @Test
    public void typingDnaFillsTheOtherFields() {
        launchWithDna("atgGCCtaa");
        assertFields("ATG-GCC-TAA", "TTA-GGC-CAT", "AUG-GCC-UAA", "Met-Ala-Stop");
    }
}
