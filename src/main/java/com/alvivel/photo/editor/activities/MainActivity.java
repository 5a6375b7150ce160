/*
 * Offers the app's starting points, each through a click listener set in onCreate. Gallery, album
 * and policy open their screens directly; the camera button first asks for camera and storage
 * permission through Dexter and leaves the outcome to MainPermissionListener. A capture that
 * returns here with requestCode, RESULT_OK and a non-null cameraImageUri goes to CropImageActivity
 * by its path. A native ad loads in onCreate, and populateNativeAd fills the ad slot.
 */
package com.alvivel.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.MainAdListener;
import app.ui.MainPermissionListener;

import com.facebook.ads.NativeAd;
import com.karumi.dexter.Dexter;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.gallery.GalleryActivity;
import com.alvivel.photo.editor.myalbum.MyAlbumActivity;

/**
 * Main menu: gallery, camera, my album and privacy policy, with a native ad slot.
 */
public class MainActivity extends Activity {

    public Activity activity;
    /**
     * onActivityResult acts only on results carrying this code.
     */
    public int requestCode = 1001;
    /**
     * Null until set elsewhere; onActivityResult ignores every result while it is null.
     */
    public Uri cameraImageUri;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        findViewById(R.id.btn_gallery).setOnClickListener(v -> startActivity(new Intent(this, GalleryActivity.class)));
        findViewById(R.id.btn_my_album).setOnClickListener(v -> startActivity(new Intent(this, MyAlbumActivity.class)));
        findViewById(R.id.btn_policy).setOnClickListener(v -> startActivity(new Intent(this, PolicyActivity.class)));
        findViewById(R.id.btn_camera).setOnClickListener(v -> Dexter.withContext(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MainPermissionListener(this))
                .check());

        nativeAd = new NativeAd(this, getString(R.string.facebook_native_ad_unit_id));
        nativeAd.setAdListener(new MainAdListener(this));
        nativeAd.loadAd();
    }

    /**
     * Shows the advertiser name in the slot and makes it visible; until this runs the slot keeps
     * its layout visibility.
     */
    public void populateNativeAd(NativeAd nativeAd) {
        TextView adView = findViewById(R.id.tv_native_ad);
        adView.setText(nativeAd.getAdvertiserName());
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * A capture that came back OK opens in the crop screen, as a gallery photo does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK && cameraImageUri != null) {
            // getPath gives only the path part of the URI, which CropImageActivity.open takes as a
            // file path.
            CropImageActivity.open(this, cameraImageUri.getPath());
        }
    }
}
