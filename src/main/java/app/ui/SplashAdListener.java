/*
 * Native-ad callback for the splash screen. Once the activity's current ad has loaded, it fills
 * the ad views inside the dialog given at construction. All other callbacks do nothing.
 */
package app.ui;

import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.alvivel.photo.editor.activities.SplashHomeActivity;

public class SplashAdListener implements NativeAdListener {

    public final SplashHomeActivity activity;
    public final Dialog dialog;

    public SplashAdListener(SplashHomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = activity.nativeAd;
        // Ignores any result that is not the exact ad instance the activity now holds. The stored
        // dialog is then passed along, so the ad is shown in that dialog.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        activity.populateNativeAd(dialog, nativeAd);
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
