// Stand-in for Material's dynamic colours: applies the platform DeviceDefault DayNight theme, whose
// colours follow the wallpaper from API 31.
package com.google.android.material.color;

import android.app.Activity;
import android.os.Build;

public class DynamicColors {
    public static boolean isDynamicColorAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static void applyToActivityIfAvailable(Activity activity) {
        activity.setTheme(android.R.style.Theme_DeviceDefault_DayNight);
    }
}
