// Stand-in for Material's dynamic colours: applies the platform DeviceDefault DayNight theme, whose
// colours follow the wallpaper from API 31.
package l3;

import android.app.Activity;
import android.os.Build;

public class j_2 {
    /** Whether dynamic colours are available. */
    public static boolean d() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Applies dynamic colours to the activity. */
    public static void a(Activity activity) {
        activity.setTheme(android.R.style.Theme_DeviceDefault_DayNight);
    }
}
