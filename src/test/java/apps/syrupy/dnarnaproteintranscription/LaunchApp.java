package apps.syrupy.dnarnaproteintranscription;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, types the DNA given as -Ddna=... into the DNA field, prints the
 * four fields and saves a picture of the screen to target/main-screen.png.
 * Run with: mvn -q test -Dtest=LaunchApp -Ddna=atgGCCtaa
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText dna = activity.findViewById(R.id.editTextDNA);
        MainScreenTest.type(dna, System.getProperty("dna", ""));
        MainScreenTest.idle();

        System.out.println("DNA:                " + dna.getText());
        System.out.println("Reverse complement: " + activity.reverseComplementEditText.getText());
        System.out.println("mRNA:               " + activity.mrnaEditText.getText());
        System.out.println("Protein:            " + activity.proteinEditText.getText());

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getPath());
    }
}
