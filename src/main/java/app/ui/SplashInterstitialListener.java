/*
 * Interstitial callback for leaving the splash screen. After the ad is dismissed it runs
 * SplashHomeActivity.onInterstitialDone and then opens ExitActivity. If the ad reports an error it
 * calls onExitAdFailed instead, and all other events are only logged.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.alvivel.photo.editor.activities.ExitActivity;
import com.alvivel.photo.editor.activities.SplashHomeActivity;

public class SplashInterstitialListener implements InterstitialAdListener {

    public final SplashHomeActivity activity;

    public SplashInterstitialListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // onInterstitialDone runs before ExitActivity starts. The splash activity is not finished
        // in this method.
        SplashHomeActivity.onInterstitialDone(activity);
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        SplashHomeActivity.onExitAdFailed(activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("TAG", "--> onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("TAG", "--> onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }
}
