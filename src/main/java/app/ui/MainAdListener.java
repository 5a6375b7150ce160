/*
 * Native-ad callback for the main screen that fills the activity's ad views once its current ad
 * has loaded. All other callbacks do nothing.
 */
package app.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.alvivel.photo.editor.activities.MainActivity;

public class MainAdListener implements NativeAdListener{

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = activity.nativeAd;
        // The reference check ignores any loaded ad that is not the one the activity holds right
        // now, including the case where that field is null.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        activity.populateNativeAd(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
