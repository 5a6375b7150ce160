/*
 * Shows a grid of local image files from a list of paths and routes a tap on a cell to the crop
 * screen. onBindViewHolder loads each file into its cell with an ImageLoadListener that reports
 * success or failure back into the holder, and the click handler uses the row tag that listener
 * may set to choose between an alert and openCropScreen. openCropScreen records the choice in the
 * static SelectedImages fields and may show an interstitial ad first, starting CropImageActivity
 * only after the ad is dismissed or fails; loadInterstitialAd replaces an unloaded ad on the
 * application object.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.selected.SelectedImages;

import c.d.a.j;
import c.d.a.k;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.alvivel.photo.editor.MotionInPhotoApplication;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.activities.CropImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoImagesAdapter extends RecyclerView.Adapter {

    public List<String> imagePaths = new ArrayList<>();
    public Activity activity;

    public PhotoImagesAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoImageViewHolder holder = (PhotoImageViewHolder) viewHolder;
        // Recycling is turned off so a finished load or the "failed" tag never reaches a holder
        // that has been reused for another path.
        holder.setIsRecyclable(false);
        holder.name.setVisibility(View.GONE);
        holder.progress.setVisibility(View.VISIBLE);
        k requestManager = c.d.a.c_2.a(activity);
        File file = new File(imagePaths.get(position));
        j request = requestManager.c();
        // load the image from the file
        request.H = file;
        request.N = true;
        j load = request.a(R.mipmap.ic_launcher).a(c.d.a.o.m.k.a).a(true);
        ImageLoadListener listener = new ImageLoadListener(this, holder);
        // drop any earlier listeners before adding this one
        load.I = null;
        load.a(listener);
        load.a(holder.image);

        // The tag is read at click time, not at bind time, so a load that fails after binding
        // still blocks the crop screen.
        holder.itemView.setOnClickListener(v -> {
            // A missing tag becomes the empty string, which falls through to openCropScreen just
            // like any tag other than "failed".
            String tag = v.getTag() != null ? v.getTag().toString() : "";
            if (!tag.equals("")) {
                Log.e("onClick: ", "getTag ==> " + v.getTag());
                if (tag.equals("failed")) {
                    SelectedImages.showAlert(activity, activity.getString(R.string.app_name), "Image failed to load.");

                } else {
                    openCropScreen(position);

                }

            } else {
                openCropScreen(position);

            }
        });

    }

    /**
     * Only acts when the shared interstitial has not finished loading: it detaches the old
     * listener, drops the ad, asks the application to load a new one and attaches a listener that
     * calls this method again after a dismissal or an error, so a replacement is requested each
     * time.
     */
    public final void loadInterstitialAd() {
        if (!MotionInPhotoApplication.instance.interstitialAd.isAdLoaded()) {
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(null);
            MotionInPhotoApplication.instance.interstitialAd = null;
            MotionInPhotoApplication.instance.loadInterstitialAd();
            // loadInterstitialAd must have set a new interstitialAd by now, since the field was
            // just nulled.
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    public final void openCropScreen(int position) {
        Log.e("TAG", "acrtivity from:==>" + activity.getIntent().hasExtra("activity"));
        SelectedImages.selectedImageUri = Uri.parse("file:///" + imagePaths.get(position));
        SelectedImages.selectedImagePath = imagePaths.get(position);
        Log.e("TAG", " :::: " + SelectedImages.selectedImagePath);
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("selected_phone_image", imagePaths.get(position));
        intent.setData(SelectedImages.selectedImageUri);
        // When showInterstitialAd returns true, starting CropImageActivity moves into the ad
        // listener: it runs on dismissal, after requesting the next ad, or on an error, so on this
        // branch the screen opens only through one of those two callbacks.
        if (MotionInPhotoApplication.instance.showInterstitialAd()) {
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstitialAd();
                    activity.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    activity.startActivity(intent);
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
            });
        } else {
            // No ad is shown here, so the crop screen opens at once.
            activity.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false);
        return new PhotoImageViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return imagePaths.size();
    }


    public class PhotoImageViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public ImageView corruptImage;
        public ProgressBar progress;

        public PhotoImageViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_album_name);
            image = view.findViewById(R.id.iv_album_image);
            progress = view.findViewById(R.id.progressBar);
            corruptImage = view.findViewById(R.id.iv_corrupt_image);
        }
    }
}
