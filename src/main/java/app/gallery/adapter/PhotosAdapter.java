/*
 * Lists feed photos given as JSON objects: each cell loads the "url" found under "low_resolution",
 * shows a spinner until PhotoLoadListener hides it, and hides the text label. A tap goes to
 * DownloadClickListener, which fetches a different url of the same item, the one under
 * "standard_resolution".
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.j;

import com.alvivel.photo.editor.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotosAdapter extends RecyclerView.Adapter {

    public ArrayList<JSONObject> photos = new ArrayList<>();
    public Activity activity;

    public PhotosAdapter(Activity activity, ArrayList<JSONObject> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // A missing "low_resolution" or "url" key throws before the load starts, so the spinner
        // stays visible and the label stays as inflated, but the click listener below is still
        // attached.
        try {
            holder.progress.setVisibility(View.VISIBLE);
            j request = c.d.a.c_2.a(activity).a(photos.get(position).getJSONObject("low_resolution").getString("url"));
            PhotoLoadListener listener = new PhotoLoadListener(this, holder);
            // drop any earlier listeners before adding this one
            request.I = null;
            request.a(listener);
            request.a(holder.image);
            holder.label.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set outside the try block, so every row is clickable even when its preview failed to
        // parse.
        holder.itemView.setOnClickListener(new DownloadClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;
        public ProgressBar progress;

        public PhotoViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_album_image);
            label = view.findViewById(R.id.tv_album_name);
            progress = view.findViewById(R.id.progressBar);

        }
    }
}
