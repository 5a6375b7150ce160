/*
 * Hides an album row's progress bar once its cover load ends, whether the load succeeds or fails.
 */
package app.gallery.adapter;

import android.view.View;

import c.d.a.o.a_2;
import c.d.a.o.m.r;

public class AlbumLoadListener implements c.d.a.s.e_2 {

    public final AlbumsAdapter.AlbumViewHolder holder;

    public AlbumLoadListener(AlbumsAdapter albumsAdapter, AlbumsAdapter.AlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(Object resource, Object model, c.d.a.s.j.h target, a_2 dataSource, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(r e, Object model, c.d.a.s.j.h target, boolean isFirstResource) {
        // The failure callback does the same as success, so a broken cover never leaves the
        // spinner running.
        holder.progress.setVisibility(View.GONE);
        return false;
    }
}
