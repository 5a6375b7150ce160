/*
 * Binds a list of file paths to thumbnail rows. Each bind shows a spinner and loads the path into
 * the row's image with a ThumbnailLoadListener that hides the spinner when loading ends. It also
 * sets a PositionClickListener that reports the row's position to the OnItemClickListener given to
 * the constructor.
 */
package app.album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.c_2;
import c.d.a.j;

import com.alvivel.photo.editor.R;

import java.util.ArrayList;

public class MyAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener listener;
    public Context context;
    /**
     * Not set by the constructor; getItemCount reads its size, so it must be assigned before the
     * list queries the adapter.
     */
    public ArrayList<String> paths;

    public MyAlbumAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
        // Made visible again on each bind because a recycled holder may have had its spinner
        // hidden by an earlier load.
        thumbnailHolder.progressBar.setVisibility(View.VISIBLE);
        j request = c_2.d(this.context).a(this.paths.get(position));
        ThumbnailLoadListener loadListener = new ThumbnailLoadListener(this, thumbnailHolder);
        // clear previously attached listeners before adding this one
        request.I = null;
        request.a(loadListener);
        request.a(thumbnailHolder.thumbnail);
        thumbnailHolder.thumbnail.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_my_album, viewGroup, false));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ProgressBar progressBar;

        public ThumbnailHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
