// Stand-in for AndroidX AppCompat's AppCompatActivity: a platform Activity that, as the library
// does, shows the action bar's Up arrow when the manifest names a parent activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.os.Bundle;

public class AppCompatActivity extends Activity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getActionBar() != null && getParentActivityIntent() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
