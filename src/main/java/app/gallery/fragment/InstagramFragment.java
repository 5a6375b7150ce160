/*
 * Builds a three-column grid in code and fills it from a JSON feed fetched on a background thread.
 * It collects each entry's "images" object from the "data" array and sets a PhotosAdapter on the
 * UI thread. Any failure while fetching or parsing shows a toast instead, and the grid stays
 * empty.
 */
package app.gallery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.PhotosAdapter;

import com.alvivel.photo.editor.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Instagram media feed (instagram_media_url) in a grid; a tap downloads the picture for
 * cropping.
 */
public class InstagramFragment extends Fragment {

    public static InstagramFragment newInstance() {
        return new InstagramFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        String feedUrl = activity.getString(R.string.instagram_media_url);
        // The network read runs off the main thread. The adapter and the toast are both posted
        // back with runOnUiThread because views may only be touched there.
        new Thread(() -> {
            try {
                ArrayList<JSONObject> photos = new ArrayList<>();
                JSONArray data = new JSONObject(read(feedUrl)).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    photos.add(data.getJSONObject(i).getJSONObject("images"));
                }
                activity.runOnUiThread(() -> recyclerView.setAdapter(new PhotosAdapter(activity, photos)));
            } catch (Exception e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.instagram_feed_failed, Toast.LENGTH_SHORT).show());
            }
        }).start();
        return recyclerView;
    }

    public static String read(String url) throws Exception {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole body.
            // An empty body makes next() throw, which the caller turns into the failure toast.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
