/*
 * Firebase Realtime Database listener that loads a list of promoted apps for the splash screen.
 * Every value event refills the shared static lists on SplashHomeActivity and leaves out this
 * app's own entry. It then shows the list in a three-column grid and swaps the progress bar for
 * the ad layout.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AdsAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.activities.SplashHomeActivity;
import com.alvivel.photo.editor.utilities.AdsModel;

public class SplashDataListener implements ValueEventListener {

    public final SplashHomeActivity activity;

    public SplashDataListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Both lists are cleared first, because this runs on every change and would otherwise add
        // the same entries again.
        SplashHomeActivity.backupAds.clear();
        SplashHomeActivity.ads.clear();

        for (DataSnapshot item : dataSnapshot.getChildren()) {
            // Each child becomes one AdsModel, kept in backupAds in snapshot order before
            // filtering.
            AdsModel adsModel = item.getValue(AdsModel.class);

            SplashHomeActivity.backupAds.add(adsModel);
        }

        // skip the entry that points to this app's own store page
        for (int i = 0; i < SplashHomeActivity.backupAds.size(); i++){
            // This is an exact string match, so only a playurl identical to the URL built from the
            // package name is dropped. Any other spelling of the same page stays in.
            if (!SplashHomeActivity.backupAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + activity.getPackageName())) {
                SplashHomeActivity.ads.add(SplashHomeActivity.backupAds.get(i));
            }
        }

        // A new adapter is set on every change, so the grid always shows the latest filtered list.
        RecyclerView rvFinishAd = activity.findViewById(R.id.list_ads_app);
        rvFinishAd.setLayoutManager(new GridLayoutManager(activity, 3));
        rvFinishAd.setAdapter(new AdsAdapter(activity.getApplicationContext(), SplashHomeActivity.ads));
        LinearLayout loutad = activity.findViewById(R.id.loutad);
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        loutad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // This only logs the error, leaving the progress bar and the ad layout as they were.
        Log.e("MMM", "Failed to read value.", error.toException());
    }
}
