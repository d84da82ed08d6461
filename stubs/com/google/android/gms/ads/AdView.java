// Stand-in for Google Mobile Ads' banner AdView (ads are not rebuilt here, and nothing goes on the
// network): a load shows a placeholder and reports loaded; a tap reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener = new AdListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> adListener.onAdClicked());
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        adListener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }
}
