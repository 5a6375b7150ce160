/*
 * Plays a video whose path arrives in the launching intent, full screen, under a banner ad, with
 * buttons to favourite, share, go back or delete it. The views are bound in initViews, and
 * initData then reads them, so initViews has to run first. onPause and onResume share wasPlaying
 * so that playback restarts on return only if it was running. The one delete path asks for
 * confirmation, then returns RESULT_OK and closes. Every button goes through one click handler
 * that drops clicks coming less than a second apart.
 */
package com.alvivel.photo.editor.myalbum;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import app.ui.BaseActivity;
import app.album.ui.FavoriteManager;
import app.album.ui.FileUtils;
import app.album.ui.ShareUtils;
import app.album.ui.VideoCompletionListener;
import app.album.ui.VideoErrorListener;
import app.album.ui.VideoPreparedListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvivel.photo.editor.R;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    public VideoView videoView;
    public String videoPath;

    // for banner ad
    public AdView adView;

    public ImageView deleteButton;
    public ImageView backButton;
    public ImageView favButton;
    public ImageView shareImageButton;
    public ImageView facebookShareButton;
    public ImageView instagramShareButton;
    public ImageView whatsappShareButton;
    public ImageView emailShareButton;
    /**
     * Read from the isfav extra, defaulting to 0. When it is 1, the delete button is hidden and
     * deleting only drops the favourite entry.
     */
    public int isFav;
    public Activity activity;
    public FavoriteManager favManager;
    /**
     * Starts true so the first onResume starts playback. After that it holds whether the video was
     * playing at the last onPause.
     */
    public boolean wasPlaying = true;
    /**
     * Starting at 0 lets the first click pass the one-second check, since elapsedRealtime counts
     * from boot.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        // The returned instance is not kept. The call only makes sure analytics is set up for this
        // app.
        FirebaseAnalytics.getInstance(this);

        // For banner ad
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to our layout
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        // The ad view is placed in the layout before loadAd, so a loaded banner has somewhere to
        // show.
        fl_adplaceholder.addView(adView);

        // Request an ad
        adView.loadAd();
    }


    @Override
    public void onResume() {
        super.onResume();
        // videoView must already be bound by initViews here, or this call fails.
        if (wasPlaying) {
            videoView.start();
        }
        // Cleared after each resume, so the next resume depends only on what onPause records.
        wasPlaying = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded after the pause is handled. Example: paused while stopped at the end gives
        // false, so the next resume leaves the video stopped.
        wasPlaying = videoView.isPlaying();
    }

    @Override
    public void initData() {
        videoPath = getIntent().getStringExtra("video_path");
        isFav = getIntent().getIntExtra("isfav", 0);

        favManager = new FavoriteManager(context);
        // The button's selected state mirrors whether this path is stored as a favourite. Clicks
        // on it keep the two in step.
        favButton.setSelected(favManager.isFavorite(videoPath));

        Log.i("AAAAA", "playVideo: 22 " + videoPath);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));

        // With isfav 1 the delete button is hidden.
        if (isFav == 1) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because the banner is created and loaded in onCreate.
     */
    @Override
    public void initAds() {

    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        facebookShareButton.setOnClickListener(this);
        instagramShareButton.setOnClickListener(this);
        whatsappShareButton.setOnClickListener(this);
        emailShareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {

        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        videoView = findViewById(R.id.videoView);
        favButton = findViewById(R.id.iv_fav);
        facebookShareButton = findViewById(R.id.iv_facebook_share);
        instagramShareButton = findViewById(R.id.iv_instagram_share);
        emailShareButton = findViewById(R.id.iv_email_share);
        whatsappShareButton = findViewById(R.id.iv_whatsup_share);
        shareImageButton = findViewById(R.id.iv_share_image);
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);     //showing confirmation dialog before deleting
        builder.setMessage("Are you sure want to delete this video?");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();

            // With isfav 1 only the favourite entry is removed and the file on disk stays.
            // Otherwise the entry is removed if present and the file is deleted.
            if (isFav == 1) {
                favManager.removeFavorite(videoPath);
            } else {
                if (favManager.isFavorite(videoPath)) {
                    favManager.removeFavorite(videoPath);
                }
                FileUtils.deleteFile(this, videoPath);
            }
            // The empty RESULT_OK intent tells the caller this video was removed, before the
            // screen closes.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

        // Debounce example: a click at 5000 ms sets lastClickTime. Another at 5600 ms gives 600,
        // which is under 1000, so it is ignored and lastClickTime stays 5000. A click at 6100 ms
        // gives 1100 and passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.iv_fav:
                // Removing a favourite asks for confirmation, but adding one happens at once.
                // Either way the button's selected state is updated to match.
                if (favManager.isFavorite(videoPath)) {
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                favManager.removeFavorite(videoPath);
                                favButton.setSelected(false);
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure you want to unfavourite it ?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
                } else {
                    favManager.addFavorite(videoPath);
                    favButton.setSelected(true);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share_image:
                // ShareUtils receives activity, which onCreate set to this screen.
                ShareUtils.shareFile(activity, videoPath, false);
                break;
            case R.id.iv_facebook_share:
                // Each platform button passes that app's package name so the share goes straight
                // to it.
                ShareUtils.shareToPackage(activity, videoPath, "com.facebook.katana", false);
                break;
            case R.id.iv_instagram_share:
                ShareUtils.shareToPackage(activity, videoPath, "com.instagram.android", false);
                break;
            case R.id.iv_whatsup_share:
                Log.e("iv_whatsup_share", "onClick: " + "com.whatsapp");
                ShareUtils.shareToPackage(activity, videoPath, "com.whatsapp", false);
                break;
            case R.id.iv_email_share:
                ShareUtils.shareViaEmail(activity, videoPath);
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy. The null check covers teardown when
        // onCreate never got as far as creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
