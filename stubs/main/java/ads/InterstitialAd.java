package ads;

import android.content.Context;

/**
 * Stand-in for an ad network's interstitial: this build has no ad service, so it loads nothing
 * and shows nothing.
 */
public class InterstitialAd {

    public void load(Context context) {
    }

    public void show() {
    }
}
