/*
 * Opens the app after the intro has been seen and routes onward through ads. onCreate subscribes
 * to the "ads" node of the Firebase database and builds the start dialog once; the start button
 * loads a fresh native ad for it and shows it. Forward and back both try the application's shared
 * interstitial: showStartupAd opens MainActivity once it is dismissed or fails, and back leads to
 * ExitActivity. The static helpers at the end are reached from the listener classes the screen
 * installs.
 */
package com.alvivel.photo.editor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.editor.core.common.util.PreferenceUtils;
import app.intro.IntroActivity;
import app.ui.SplashAdListener;
import app.ui.SplashButtonListener;
import app.ui.SplashDataListener;
import app.ui.SplashDialogCloseListener;
import app.ui.SplashDialogDismissListener;
import app.ui.SplashInterstitialListener;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.firebase.database.FirebaseDatabase;
import com.alvivel.photo.editor.MotionInPhotoApplication;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.utilities.AdsModel;

import java.util.ArrayList;

/**
 * Launcher: the house-ad grid read from the database, a start dialog with a native ad, a store
 * button, and an exit interstitial on back. The very first launch shows the intro instead.
 */
public class SplashHomeActivity extends Activity {

    /**
     * Static, so the lists outlive this activity and every instance sees the same data.
     */
    public static ArrayList<AdsModel> ads = new ArrayList<>();
    public static ArrayList<AdsModel> backupAds = new ArrayList<>();
    public NativeAd nativeAd;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before setContentView, so on the first launch no views or listeners are created.
        if (!PreferenceUtils.getBoolean(this, IntroActivity.INTRO_SHOWN)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_home);
        // A value listener fires with the current data and again on each change while registered.
        FirebaseDatabase.getInstance().getReference("ads").addValueEventListener(new SplashDataListener(this));

        // Built once and reused; each tap of start shows this same dialog again.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_start);
        dialog.findViewById(R.id.btn_dialog_start).setOnClickListener(new SplashDialogCloseListener(this));
        dialog.findViewById(R.id.btn_dialog_close).setOnClickListener(new SplashDialogDismissListener(this));
        findViewById(R.id.btn_start).setOnClickListener(v -> showStartDialog());
        findViewById(R.id.btn_store).setOnClickListener(new SplashButtonListener(this));
    }

    public final void showStartDialog() {
        // A new native ad on every tap; its listener receives the dialog so it can fill that
        // dialog's slot.
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_ad_unit_id));
        nativeAd.setAdListener(new SplashAdListener(this, dialog));
        nativeAd.loadAd();
        // Shown at once; the ad text appears later, when the listener fills it.
        dialog.show();
    }

    /**
     * Looks up the slot inside the dialog's views, not the activity's.
     */
    public void populateNativeAd(Dialog dialog, NativeAd nativeAd) {
        TextView adView = dialog.findViewById(R.id.tv_native_ad);
        adView.setText(nativeAd.getAdvertiserName());
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens MainActivity, after the interstitial when one is loaded.
     */
    public void showStartupAd() {
        Intent intent = new Intent(this, MainActivity.class);
        // The ad listener is attached after show succeeds, so MainActivity starts only after
        // dismissal or an error; without a loaded ad it starts at once.
        if (MotionInPhotoApplication.instance.showInterstitialAd()) {
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    startActivity(intent);
                }
            });
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not close this screen on its own.
        if (MotionInPhotoApplication.instance.showInterstitialAd()) {
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(new SplashInterstitialListener(this));
        } else {
            // With no interstitial ready the user goes straight to the exit screen.
            onExitAdFailed(this);
        }
    }

    public static void openStoreListing(SplashHomeActivity activity) {
        // Tries the store app first through its own URI scheme.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app handles that scheme, ActivityNotFoundException falls through to the web
            // listing in a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void onInterstitialDone(SplashHomeActivity activity) {
        // Starts a fresh load so a later screen finds an interstitial ready.
        MotionInPhotoApplication.instance.loadInterstitialAd();
    }

    public static void onExitAdFailed(SplashHomeActivity activity) {
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }
}
