// Stand-in for the outside library's window helper. With target SDK 34 the platform already keeps
// the content below the action bar, so there is nothing to adjust.
package k1;

import android.app.Activity;
import android.view.Window;

public class e_2 {
    public static void b(Activity activity, Window window) {
    }
}
