/*
 * Opens an album's image list on a click that has passed through DebouncedClickListener. It copies
 * the title field of each of the clicked album's items into the shared
 * SelectedImages.albumImagePaths list, then starts AlbumImagesActivity with the album name as the
 * "album_name" extra.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import app.gallery.selected.SelectedImages;

import app.util.DebouncedClickListener;

import com.alvivel.photo.editor.gallery.AlbumImagesActivity;

public class AlbumClickListener extends DebouncedClickListener {
    public final AlbumsAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumsAdapter albumsAdapter, int position) {
        super();
        adapter = albumsAdapter;
        this.position = position;
    }


    @Override
    public void onDebouncedClick(View v) {
        // Cleared first so the shared list holds only this album's entries and none from an
        // earlier click.
        SelectedImages.albumImagePaths.clear();
        for (int i = 0; i < adapter.albums.get(position).getItems().size(); i++) {
            SelectedImages.albumImagePaths.add(adapter.albums.get(position).getItems().get(i).title);
        }
        Intent intent = new Intent(adapter.context, AlbumImagesActivity.class);
        intent.putExtra("album_name", adapter.albums.get(position).name);
        adapter.context.startActivity(intent);
    }
}
