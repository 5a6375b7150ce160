/*
 * Hides a feed photo cell's progress bar once its image load ends, with the same handling for
 * success and failure.
 */
package app.gallery.adapter;

import android.view.View;

import c.d.a.o.a_2;
import c.d.a.o.m.r;

public class PhotoLoadListener implements c.d.a.s.e_2 {

    public final PhotosAdapter.PhotoViewHolder holder;

    public PhotoLoadListener(PhotosAdapter adapter, PhotosAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(Object resource, Object model, c.d.a.s.j.h target, a_2 dataSource, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(r e, Object model, c.d.a.s.j.h target, boolean isFirstResource) {
        // Clearing the spinner on failure too keeps an unreachable url from leaving the cell in a
        // loading state.
        holder.progress.setVisibility(View.GONE);
        return false;
    }

}
