/*
 * Updates a phone-photo grid cell when its image load ends: on failure it hides the image, shows
 * the broken-image view and tags the row "failed"; on success it hides the broken-image view and
 * shows the loaded drawable.
 */
package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.d.a.o.a_2;
import c.d.a.o.m.r;

public class ImageLoadListener implements c.d.a.s.e_2 {

    public final PhotoImagesAdapter.PhotoImageViewHolder holder;

    public ImageLoadListener(PhotoImagesAdapter adapter, PhotoImagesAdapter.PhotoImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(r e, Object model, c.d.a.s.j.h target, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.corruptImage.setVisibility(View.VISIBLE);
        // PhotoImagesAdapter's click handler reads this tag and shows an alert instead of opening
        // the crop screen.
        holder.itemView.setTag("failed");
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.d.a.s.j.h target, a_2 dataSource, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        holder.corruptImage.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageDrawable((Drawable) resource);
        return false;
    }

}
