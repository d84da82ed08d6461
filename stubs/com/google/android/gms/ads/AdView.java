// Stand-in for Google Mobile Ads' banner AdView (ads are not rebuilt here, and nothing goes on the
// network): a load shows a placeholder and reports loaded; a tap reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    private l1.c_2 adListener = new l1.c_2();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> adListener.M());
    }

    public void setAdListener(l1.c_2 listener) {
        adListener = listener;
    }

    /** Loads an ad. */
    public void b(l1.f_2 request) {
        setText("Ad");
        adListener.h();
    }

    /** Pauses the ad. */
    public void c() {
    }

    /** Resumes the ad. */
    public void d() {
    }
}
