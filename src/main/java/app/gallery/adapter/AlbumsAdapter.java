/*
 * Lists media folders as rows, each showing the folder name and a cover loaded from the folder's
 * path. onBindViewHolder shows the row's progress bar, builds a load request for the cover,
 * attaches an AlbumLoadListener that hides the bar when the load ends, and installs an
 * AlbumClickListener bound to the row position. Both listeners read back into this adapter's
 * albums and context fields.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.model.MediaFolder;

import c.d.a.j;

import com.alvivel.photo.editor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AlbumsAdapter extends RecyclerView.Adapter {

    public List<MediaFolder> albums = new ArrayList<>();
    public Context context;

    public AlbumsAdapter(Context context, Vector<MediaFolder> albums) {
        this.context = context;
        // The caller's Vector is stored, not copied, so getItemCount follows whatever size it has
        // at the time it is asked.
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        // With recycling off this holder is not reused for another position, so a late cover load
        // or the click listener cannot land on a different album's row.
        holder.setIsRecyclable(false);
        holder.progress.setVisibility(View.VISIBLE);
        j request = c.d.a.c_2.d(context).a(albums.get(position).path);
        AlbumLoadListener listener = new AlbumLoadListener(this, holder);
        // drop any earlier listeners before adding this one
        request.I = null;
        request.a(listener);
        request.a(holder.cover);
        holder.title.setText(albums.get(position).name);

        holder.itemView.setOnClickListener(new AlbumClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false));
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView cover;
        public ProgressBar progress;

        public AlbumViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_album_name);
            cover = view.findViewById(R.id.iv_album_image);
            progress = view.findViewById(R.id.progressBar);
        }
    }
}
