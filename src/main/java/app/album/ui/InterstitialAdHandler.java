/*
 * Listens to an interstitial ad shown before opening the album item at path. Dismissal notifies
 * MyAlbumActivity through handleAdDismissed, then opens ImagePreviewActivity for .gif paths or
 * VideoPreviewActivity otherwise, passing the path and the activity's favoritesMode with request
 * code 101. An error is handed to handleAdError with the same path, and the remaining callbacks
 * only log.
 */
package app.album.ui;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.alvivel.photo.editor.myalbum.MyAlbumActivity;
import com.alvivel.photo.editor.myalbum.VideoPreviewActivity;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final MyAlbumActivity activity;
    public final String path;

    public InterstitialAdHandler(MyAlbumActivity myAlbumActivity, String path) {
        this.activity = myAlbumActivity;
        this.path = path;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("TAG", "--> onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("TAG", "--> onAdLoaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        MyAlbumActivity.handleAdError(this.activity, this.path);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        MyAlbumActivity.handleAdDismissed(this.activity);
        // hasExtension ignores case, so "x.GIF" also goes to the image preview; every other
        // extension goes to the video preview.
        if (FileUtils.hasExtension(this.path, "gif")) {
            Intent intent = new Intent(this.activity.context, ImagePreviewActivity.class);
            intent.putExtra("image_path", this.path);
            intent.putExtra("isfav", this.activity.favoritesMode);
            this.activity.startActivityForResult(intent, 101);
            return;
        }
        Intent intent = new Intent(this.activity.context, VideoPreviewActivity.class);
        intent.putExtra("video_path", this.path);
        intent.putExtra("isfav", this.activity.favoritesMode);
        this.activity.startActivityForResult(intent, 101);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }
}
