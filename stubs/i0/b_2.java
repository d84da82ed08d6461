// Stand-in for the application base class of the outside library: a plain android.app.Application.
package i0;

import android.app.Application;

public class b_2 extends Application {
}
