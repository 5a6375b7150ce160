/*
 * Hosts the gallery screen: a tab bar with Photo and Instagram tabs, a fragment container, a
 * banner ad, and a close button. onCreate builds the tabs and hands tab selection to
 * GalleryTabListener. It then places PhotosFragment in the container through setFragment, which
 * other code can also reach through the static openFragment. Leaving the screen calls g.a() and
 * empties the shared SelectedImages.albumImagePaths list, which AlbumImagesActivity uses as its
 * grid data. Like that screen, it registers as the c_2.c_3 callback and throttles clicks to one
 * per second.
 */
package com.alvivel.photo.editor.gallery;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.gallery.GalleryTabListener;
import app.gallery.selected.SelectedImages;
import app.gallery.fragment.PhotosFragment;

import b.m.a.e_2;
import b.m.a.s;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;
import app.editor.core.common.util.PreferenceUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvivel.photo.editor.R;

public class GalleryActivity extends e_2 implements View.OnClickListener, c_2.c_3 {

    public static final String TAG = GalleryActivity.class.getSimpleName();
    /**
     * Set in onCreate; cleared in onDestroy only while it still refers to this screen.
     */
    public static GalleryActivity instance;
    public ProgressDialog progressDialog;
    public AdView adView;
    public Activity activity;
    public TabLayout tabLayout;
    public ImageView removeAdButton;
    public TextView titleView;
    public ImageView closeButton;
    public c_2 billingProcessor;
    public String licenseKey = "";
    public long lastClickTime = 0;


    /**
     * Static entry point that forwards to setFragment on the given activity.
     */
    public static void openFragment(GalleryActivity galleryActivity, Fragment fragment) {
        galleryActivity.setFragment(fragment);
    }

    public final void setFragment(Fragment fragment) {

        // The fragment goes into R.id.simpleFrameLayout, with the transaction's f field set to the
        // open transition before a() is called on it.
        s transaction = r().a();
        transaction.a(R.id.simpleFrameLayout, fragment, null, 2);
        transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        transaction.a();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: ");

        // Forwards to the superclass only when billingProcessor exists and its a(...) returns
        // false.
        if (this.billingProcessor != null && !this.billingProcessor.a(requestCode, resultCode, data)) {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        instance = this;
        activity = this;
        FirebaseAnalytics.getInstance(this);
        billingProcessor = new c_2(activity, licenseKey, this);
        billingProcessor.c();
        getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);

        tabLayout = findViewById(R.id.simpleTabLayout);
        removeAdButton = findViewById(R.id.iv_remove_ad);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);


        TabLayout.g photo = tabLayout.d();
        photo.a(getResources().getString(R.string.Photo));
        photo.a(R.drawable.tab_photo_selector);
        // Tabs are added in order, Photo first, then Instagram, so Photo sits at the first
        // position.
        tabLayout.a(photo);
        photo.a();

        TabLayout.g instagram = tabLayout.d();
        instagram.a(getResources().getString(R.string.Instagram));
        instagram.a(R.drawable.tab_instagram_selection);
        tabLayout.a(instagram);

        removeAdButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        // The listener is attached after both tabs exist, and before the first fragment is shown.
        tabLayout.setOnTabSelectedListener(new GalleryTabListener(this));
        // PhotosFragment is the starting content, matching the Photo tab set up first.
        setFragment(PhotosFragment.newInstance());
        try {
            removeAdButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        g.a();
        // Clearing the shared list keeps old album paths from appearing in a later album screen.
        SelectedImages.albumImagePaths.clear();

        // superclass onBackPressed is not called; the screen closes directly with the slide-out
        // animation.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        // ignore clicks within a second of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            // The close button leaves the screen the same way the back key does.
            case R.id.iv_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // A newer screen may already have taken the field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void m() {

    }

    @Override
    public void a(String productId, g details) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Log.e("onProductPurchased", "Purchased");
        PreferenceUtils.setBoolean(GalleryActivity.this, "is_ads_removed", true);
        // findViewById targets the container, so the ad view inside it is hidden with it.
        removeAdButton.setVisibility(View.GONE);
        findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
    }

    @Override
    public void n() {

    }

    @Override
    public void a(int errorCode, Throwable error) {

    }
}
