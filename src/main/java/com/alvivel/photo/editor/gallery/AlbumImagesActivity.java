/*
 * Shows the pictures of one album as a three-column grid, with a banner ad above and the album
 * name as the title. The grid's data is the shared list SelectedImages.albumImagePaths, and the
 * title comes from the intent extra "album_name". The screen also registers itself as the c_2.c_3
 * callback of the c_2 object it builds. When a(String, g) is called back, it stores
 * "is_ads_removed" as true and hides the ad area. Clicks are throttled to one per second.
 */
package com.alvivel.photo.editor.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.PhotoImagesAdapter;
import app.gallery.selected.SelectedImages;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;
import app.editor.core.common.util.GridSpacingItemDecoration;
import app.editor.core.common.util.PreferenceUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvivel.photo.editor.R;

public class AlbumImagesActivity extends Activity implements View.OnClickListener, c_2.c_3 {
    /**
     * Holds the most recently created screen; onDestroy clears it only when it still points at
     * that same screen.
     */
    public static AlbumImagesActivity instance;
    public TextView titleView;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ImageView backButton;
    public PhotoImagesAdapter adapter;
    public ProgressDialog progressDialog;
    public AdView adView;
    public ImageView removeAdButton;
    public c_2 billingProcessor;
    public String licenseKey = "";
    /**
     * Elapsed-realtime of the last accepted click; starting at 0 lets the first click through.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumimages);

        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Must be set before the c_2 constructor below, which receives instance rather than this.
        instance = this;

        FirebaseAnalytics.getInstance(this);
        billingProcessor = new c_2(instance, licenseKey, this);
        billingProcessor.c();
        getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);

        // The grid, title and buttons are set up only when isAvailable is true; otherwise these
        // fields stay null.
        if (SelectedImages.isAvailable(this)) {

            recyclerView = findViewById(R.id.rcv_album_images);
            titleView = findViewById(R.id.tv_title_album_image);
            backButton = findViewById(R.id.iv_back_album_image);
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            // The span count 3 given to the decoration matches the layout manager's three columns.
            recyclerView.a(new GridSpacingItemDecoration(3, 10, true));
            removeAdButton = findViewById(R.id.iv_remove_ad);

            // getExtras() returns null when the intent has no extras; the exception is caught, so
            // the adapter set just before stays attached and only the title is left unset.
            try {
                adapter = new PhotoImagesAdapter(AlbumImagesActivity.this, SelectedImages.albumImagePaths);
                recyclerView.setAdapter(adapter);
                titleView.setText(getIntent().getExtras().getString("album_name"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            backButton.setOnClickListener(this);
            removeAdButton.setOnClickListener(this);

            try {
                // Hidden at start, whatever the stored ad preference says.
                removeAdButton.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result reaches the superclass only when billingProcessor exists and its a(...)
        // returns false.
        if (this.billingProcessor != null && !this.billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void m() {

    }

    @Override
    public void a(String productId, g details) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Log.e("onProductPurchased", "Purchased");
        // Saved under the key "is_ads_removed" so the choice persists beyond this screen.
        PreferenceUtils.setBoolean(AlbumImagesActivity.this, "is_ads_removed", true);
        removeAdButton.setVisibility(View.GONE);
        findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);

    }

    @Override
    public void n() {

    }

    @Override
    public void a(int errorCode, Throwable error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        // Only the back button has a case; other clicks, such as on removeAdButton, still update
        // lastClickTime.
        switch (v.getId()) {
            case R.id.iv_back_album_image:
                onBackPressed();
                break;
        }
    }
    @Override
    public void onDestroy() {
        // Released before super.onDestroy; it is null only if onCreate failed before creating it.
        if (adView != null) {
            adView.destroy();
        }
        // A newer screen may already have taken the field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
