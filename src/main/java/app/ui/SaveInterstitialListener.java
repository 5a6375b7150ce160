/*
 * Interstitial callback for the save screen. When the ad is dismissed it opens the given intent
 * and closes the save, edit and album screens. When the ad reports an error it hands the intent
 * back to the export callback. All other events are only logged.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.alvivel.photo.editor.activities.EditActivity;
import com.alvivel.photo.editor.activities.SaveActivity;
import com.alvivel.photo.editor.gallery.AlbumImagesActivity;

public class SaveInterstitialListener implements InterstitialAdListener {

    public final SaveActivity.ExportCallback callback;
    public final Intent intent;

    public SaveInterstitialListener(SaveActivity.ExportCallback callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The next screen is started from the save activity before that activity finishes. The
        // edit and album screens are then closed through their static instance fields, each only
        // if the field is set, so the user does not land back in the finished editing flow.
        SaveActivity.finishAfterAd(callback.saveActivity);
        callback.saveActivity.startActivity(intent);
        callback.saveActivity.finish();
        Activity editActivity = EditActivity.instance;
        if (editActivity != null) {
            editActivity.finish();
        }
        Activity albumActivity = AlbumImagesActivity.instance;
        if (albumActivity != null) {
            albumActivity.finish();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The intent is passed back unchanged, and showAdThenOpen decides what happens next.
        callback.showAdThenOpen(intent);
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
