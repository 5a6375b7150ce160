/*
 * Forwards a debounced click to the adapter's OnItemClickListener with the position captured when
 * the row was bound.
 */
package app.album.ui;

import android.view.View;

import app.util.DebouncedClickListener;

public class PositionClickListener extends DebouncedClickListener {

    public final MyAlbumAdapter adapter;
    public final int position;

    public PositionClickListener(MyAlbumAdapter myAlbumAdapter, int position) {
        this.adapter = myAlbumAdapter;
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The adapter's listener field is read at click time, not when this object is built.
        this.adapter.listener.onItemClick(this.position);
    }
}
