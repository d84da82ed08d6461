/*
 * Keeps a count of ad clicks in the default SharedPreferences, counted within a one-day window
 * that starts whenever the count is reset. getClickCount checks the window first: if the stored
 * start time is more than 86400 seconds old or lies in the future, it zeroes the count and
 * restarts the window at the current time. Because incrementClickCount and isUnderClickLimit both
 * read through getClickCount, an expired window is cleared before the new click is added or the
 * limit is checked.
 */
package apps.syrupy.dnarnaproteintranscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

abstract class AdClickLimiter {

    static void incrementClickCount(final Context _context) {
        // Reading through getClickCount means an expired window is reset before adding one, so the
        // first click of a new day stores 1, not the old total plus one.
        int count = getClickCount(_context) + 1;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        editor.putInt("adlim_clks", count);
        editor.commit();
    }

    static boolean isUnderClickLimit(final Context _context) {
        // With a limit of 12, a stored count of 11 still passes and 12 does not.
        return getClickCount(_context) < 12;
    }

    static int getClickCount(final Context _context) {
        // the count is only valid within a day of the last interval start
        if (getLastIntervalTime(_context) >= currentTimeSeconds() - 86400 &&
                currentTimeSeconds() >= getLastIntervalTime(_context)) {
            return PreferenceManager.getDefaultSharedPreferences(_context).getInt("adlim_clks", 0);
        }
        // A missing start time reads as 0, so the first call ever takes this branch and opens the
        // first window.
        resetClickCount(_context);
        // The window restarts only here, so it runs 86400 seconds from the reset and not from the
        // latest click.
        saveLastIntervalTime(_context);
        return 0;
    }

    static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static long getLastIntervalTime(final Context _context) {
        return PreferenceManager.getDefaultSharedPreferences(_context).getLong("adlim_lastinterval", 0L);
    }

    static void onAdClick(final Context _context) {
        incrementClickCount(_context);
    }

    static void resetClickCount(final Context _context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        editor.putInt("adlim_clks", 0);
        editor.commit();
    }

    static void saveLastIntervalTime(final Context _context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        editor.putLong("adlim_lastinterval", currentTimeSeconds());
        editor.commit();
    }
}
