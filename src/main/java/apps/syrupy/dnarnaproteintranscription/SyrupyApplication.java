package apps.syrupy.dnarnaproteintranscription;

import android.app.Application;

/**
 * Main application class.
 */
public class SyrupyApplication extends Application {

}
