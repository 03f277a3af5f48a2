package com.dalvobex.pro.blureffect.splash;

import android.app.Activity;

import ads.InterstitialAd;

/** Base of the app's screens: loads an interstitial ad and shows it on request. */
public class BaseSplashActivity extends Activity {

    /**
     * Each screen holds its own ad, loaded with that screen as the context.
     */
    private final InterstitialAd interstitialAd = new InterstitialAd();

    public void loadInterstitials() {
        interstitialAd.load(this);
    }

    public void showRandomInterstitial() {
        interstitialAd.show();
    }
}
