package com.alvivel.photo.core.util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.alvivel.photo.editor.R;

/**
 * The save screen's own interstitial: loaded when the screen opens, shown on request once loaded.
 */
public class AdManager {

    public static AdManager instance;
    public Context context;
    public InterstitialAd ad;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load() {
        ad = new InterstitialAd(context, context.getString(R.string.facebook_interstitial_ad_unit_id));
        ad.loadAd();
    }

    /**
     * Loads an ad unless one is already on its way.
     */
    public void prepare() {
        if (ad == null) {
            load();
        }
    }

    public void showAd() {
        if (ad != null && ad.isAdLoaded()) {
            ad.show();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
