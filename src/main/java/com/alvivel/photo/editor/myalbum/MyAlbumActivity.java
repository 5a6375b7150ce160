/*
 * Lists saved files in a two-column grid, switching between all saved videos and favourites.
 * initViews finds the views that initData and initListeners then use, so it must run before them.
 * loadList chooses the source by favoritesMode and rebinds the adapter; a tap shows the shared
 * interstitial first when one is loaded and opens a preview through handleAdError. A preview that
 * returns RESULT_OK for request 101 reloads the list.
 */
package com.alvivel.photo.editor.myalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ui.FavoriteManager;
import app.album.ui.FileUtils;
import app.album.ui.ImagePreviewActivity;
import app.album.ui.InterstitialAdHandler;
import app.album.ui.MyAlbumAdapter;
import app.ui.BaseActivity;

import com.alvivel.photo.editor.MotionInPhotoApplication;
import com.alvivel.photo.editor.R;

/**
 * The saved videos, or with the favourites control on, the favourite files; a tap opens the
 * preview, after the interstitial when one is loaded.
 */
public class MyAlbumActivity extends BaseActivity implements MyAlbumAdapter.OnItemClickListener {

    /**
     * 0 lists saved files and 1 lists favourites; it also travels to the preview as "isfav".
     */
    public int favoritesMode = 0;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public ImageView favoritesButton;
    public MyAlbumAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only sets the layout; the views are found later in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rcv_my_album);
        backButton = findViewById(R.id.iv_back);
        favoritesButton = findViewById(R.id.iv_favorites);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The activity serves as both context and click listener.
        adapter = new MyAlbumAdapter(this, this);
        loadList();
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> onBackPressed());
        favoritesButton.setOnClickListener(v -> {
            // 1 - mode flips 0 to 1 and 1 to 0.
            favoritesMode = 1 - favoritesMode;
            favoritesButton.setSelected(favoritesMode == 1);
            // Reloads from the new source at once, so the grid matches the button state.
            loadList();
        });
    }

    @Override
    public void initAds() {
    }

    public final void loadList() {
        // The list is replaced, not merged, on every call.
        adapter.paths = favoritesMode == 1 ? new FavoriteManager(this).getFavorites() : FileUtils.loadFiles(this);
        // Setting the adapter again redraws the grid with the new paths.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The path is read before the ad shows, so the listener gets the file that was tapped.
        String path = adapter.paths.get(position);
        if (MotionInPhotoApplication.instance.showInterstitialAd()) {
            // The listener is attached after show succeeds; without a loaded ad the preview opens
            // at once.
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(new InterstitialAdHandler(this, path));
        } else {
            handleAdError(this, path);
        }
    }

    /**
     * Opens the preview for the path at once: "gif" files in the image preview, others in the
     * video preview.
     */
    public static void handleAdError(MyAlbumActivity activity, String path) {
        Intent intent;
        // Only the "gif" extension goes to the image preview; every other file goes to the video
        // preview.
        if (FileUtils.hasExtension(path, "gif")) {
            intent = new Intent(activity, ImagePreviewActivity.class).putExtra("image_path", path);
        } else {
            intent = new Intent(activity, VideoPreviewActivity.class).putExtra("video_path", path);
        }
        intent.putExtra("isfav", activity.favoritesMode);
        // Request code 101 ties the result back to onActivityResult.
        activity.startActivityForResult(intent, 101);
    }

    public static void handleAdDismissed(MyAlbumActivity activity) {
        // Starts a fresh interstitial load once the shown one is dismissed.
        MotionInPhotoApplication.instance.loadInterstitialAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a preview reloads, so a plain back press keeps the current list.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadList();
        }
    }
}
