// Stand-in for the outside library's preference activity base: a platform PreferenceActivity
// whose b() gives its action bar.
package k1;

import android.preference.PreferenceActivity;

import androidx.appcompat.app.ActionBar;

public class a_2 extends PreferenceActivity {
    public ActionBar b() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
