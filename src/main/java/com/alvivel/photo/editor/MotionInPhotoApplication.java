package com.alvivel.photo.editor;

import android.app.Application;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the one interstitial the screens share; a new one is loaded whenever a screen finds none
 * ready.
 */
public class MotionInPhotoApplication extends Application {

    public static MotionInPhotoApplication instance;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadInterstitialAd();
    }

    /**
     * Replaces interstitialAd with a new instance and starts loading it.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_ad_unit_id));
        interstitialAd.loadAd();
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Shows the interstitial when one is loaded; returns whether it did.
     */
    public boolean showInterstitialAd() {
        if (!isInterstitialReady()) {
            return false;
        }
        return interstitialAd.show();
    }
}
