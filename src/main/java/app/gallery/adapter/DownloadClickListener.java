/*
 * Downloads a feed photo on a debounced click: it reads the "url" inside the item's
 * "standard_resolution" object and runs ImageDownloadTask to save it in the app's files directory.
 * A JSONException is only printed.
 */
package app.gallery.adapter;

import android.view.View;

import app.util.DebouncedClickListener;
import app.util.ImageDownloadTask;

import java.io.File;

import org.json.JSONException;

public class DownloadClickListener extends DebouncedClickListener {

    public final PhotosAdapter adapter;
    public final int position;

    public DownloadClickListener(PhotosAdapter photosAdapter, int position) {
        super();
        adapter = photosAdapter;
        this.position = position;
    }


    @Override
    public void onDebouncedClick(View v) {
        try {
            String imageURL = adapter.photos.get(position).getJSONObject("standard_resolution").getString("url");
            // new File(url).getName() keeps the text after the last slash, so a url ending in
            // /p/abc.jpg is saved as filesDir/abc.jpg.
            String uri = new File(adapter.activity.getFilesDir(), new File(imageURL).getName()).getPath();
            new ImageDownloadTask(adapter.activity, true, new ImageDownloadTask.Callback() {
            }).execute(imageURL, uri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
