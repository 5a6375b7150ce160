/*
 * Shows one image full screen with favorite, share and delete actions and a banner ad. onCreate
 * sets the layout, window flags, context fields and ad. The BaseActivity hooks initViews,
 * initListeners and initData bind the views, route every button to onClick, and load the path from
 * the intent into the preview. onClick debounces taps and dispatches by view id to ShareUtils,
 * FavoriteManager or confirmDelete, and a confirmed delete ends the activity with RESULT_OK.
 */
package app.album.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertController;

import app.ui.BaseActivity;

import c.d.a.c_2;
import c.d.a.j;
import c.d.a.o.a_2;
import c.d.a.o.m.r;
import c.d.a.s.e_2;
import c.d.a.s.j.h;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvivel.photo.editor.R;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; starting at 0 lets the
     * first click through.
     */
    public long lastClickTime = 0;
    /**
     * Set to this in onCreate; the ShareUtils calls receive it.
     */
    public Activity activity;
    public AdView adView;
    public ImageView backButton;
    public ImageView deleteButton;
    public ImageView emailButton;
    public ImageView facebookButton;
    /**
     * Read from the "isfav" extra with default 0; the value 1 hides delete and makes a confirmed
     * delete remove only the favorite entry.
     */
    public int favFlag;
    public FavoriteManager favManager;
    public ImageView favButton;

    /**
     * Path from the "image_path" extra, used both as the FavoriteManager key and as the file to
     * show, share and delete.
     */
    public String imagePath;
    public ImageView instagramButton;
    public ImageView previewImage;
    public ProgressBar progressBar;
    public ImageView shareButton;
    public ImageView whatsappButton;

    /**
     * All eight buttons share this activity as listener, so onClick tells them apart by view id;
     * the views must already be bound by initViews.
     */
    @Override
    public void initListeners() {
        this.backButton.setOnClickListener(this);
        this.favButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        this.emailButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.favManager = new FavoriteManager(this.context);
        this.imagePath = getIntent().getStringExtra("image_path");
        this.favFlag = getIntent().getIntExtra("isfav", 0);
        this.favButton.setSelected(this.favManager.isFavorite(this.imagePath));
        j request = c_2.d(this.context).a(this.imagePath);
        // Both callbacks, failure and success, hide the progress bar and return false, so the
        // spinner disappears whatever the load outcome.
        e_2 loadListener = new e_2() {

            @Override
            public boolean a(r e, Object model, h target, boolean isFirstResource) {
                ImagePreviewActivity.this.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
                ImagePreviewActivity.this.progressBar.setVisibility(View.GONE);
                return false;
            }
        };
        // clear previously attached listeners before adding this one
        request.I = null;
        request.a(loadListener);
        request.a(this.previewImage);
        if (this.favFlag == 1) {
            this.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // These ids are looked up in the view set by setContentView in onCreate, so this must run
        // after that call.
        this.backButton = findViewById(R.id.iv_back);
        this.deleteButton = findViewById(R.id.iv_delete);
        this.previewImage = findViewById(R.id.iv_preview);
        this.favButton = findViewById(R.id.iv_fav);
        this.progressBar = findViewById(R.id.progressBar);
        this.facebookButton = findViewById(R.id.iv_facebook_share);
        this.instagramButton = findViewById(R.id.iv_instagram_share);
        this.emailButton = findViewById(R.id.iv_email_share);
        this.whatsappButton = findViewById(R.id.iv_whatsup_share);
        this.shareButton = findViewById(R.id.iv_share_image);
    }

    /**
     * Builds a Yes/No dialog by filling the builder's AlertParams directly. On Yes with favFlag 1
     * only the favorite entry is removed and the file stays; otherwise any favorite entry is
     * dropped first and FileUtils.deleteFile then removes the file. Either way the result is set
     * and the activity finishes, while No only dismisses.
     */
    public void confirmDelete() {
        b.b.k.k.a_2 builder = new b.b.k.k.a_2(this.context);
        AlertController.AlertParams alertParams = builder.a;
        alertParams.h = "Are you sure want to delete this file?";
        DialogInterface.OnClickListener yesListener = (dialog, which) -> {
            dialog.dismiss();
            if (this.favFlag == 1) {
                this.favManager.removeFavorite(this.imagePath);
            } else {
                if (this.favManager.isFavorite(this.imagePath)) {
                    this.favManager.removeFavorite(this.imagePath);
                }
                FileUtils.deleteFile(this, this.imagePath);
            }
            Intent intent = new Intent();
            // RESULT_OK is sent after every confirmed delete.
            setResult(RESULT_OK, intent);
            finish();
        };
        alertParams.i = "Yes";
        alertParams.k = yesListener;
        DialogInterface.OnClickListener noListener = (dialog, which) -> dialog.dismiss();
        alertParams.l = "No";
        alertParams.n = noListener;
        builder.a().show();
    }

    @Override
    public void onClick(View view) {
        // A click counts only if at least 1000 ms passed since the last counted one: counted at
        // 5000 ms, a tap at 5600 ms is ignored and one at 6000 ms is handled. Ignored taps do not
        // move lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            switch (view.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    return;
                case R.id.iv_delete:
                    confirmDelete();
                    return;
                case R.id.iv_email_share:
                    ShareUtils.shareViaEmail(this.activity, this.imagePath);
                    return;
                case R.id.iv_facebook_share:
                    // The three app-specific shares pass a fixed package name with true;
                    // iv_share_image uses the generic shareFile instead.
                    ShareUtils.shareToPackage(this.activity, this.imagePath, "com.facebook.katana", true);
                    return;
                case R.id.iv_fav:
                    // Toggles: an existing favorite is removed and the button deselected,
                    // otherwise it is added and selected.
                    if (this.favManager.isFavorite(this.imagePath)) {
                        this.favManager.removeFavorite(this.imagePath);
                        this.favButton.setSelected(false);
                        return;
                    }
                    this.favManager.addFavorite(this.imagePath);
                    this.favButton.setSelected(true);
                    return;
                case R.id.iv_instagram_share:
                    ShareUtils.shareToPackage(this.activity, this.imagePath, "com.instagram.android", true);
                    return;
                case R.id.iv_share_image:
                    ShareUtils.shareFile(this.activity, this.imagePath, true);
                    return;
                case R.id.iv_whatsup_share:
                    ShareUtils.shareToPackage(this.activity, this.imagePath, "com.whatsapp", true);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // With value and mask equal, only the fullscreen flag is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        this.activity = this;
        // Only obtains the analytics instance; no event is logged here.
        FirebaseAnalytics.getInstance(this);
        // The banner is built with the unit id from resources, placed in fl_adplaceholder and
        // loaded at once; onDestroy releases it.
        this.adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(this.adView);
        this.adView.loadAd();
    }

    @Override
    public void onDestroy() {
        // adView is assigned only in onCreate, so it is checked before destroy.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Left empty; the banner is set up in onCreate instead.
     */
    @Override
    public void initAds() {
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
