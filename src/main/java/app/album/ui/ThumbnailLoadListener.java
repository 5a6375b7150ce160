/*
 * Hides one thumbnail holder's progress bar whether the image load succeeds or fails; both
 * callbacks return false and touch nothing else.
 */
package app.album.ui;

import android.view.View;

import c.d.a.o.a_2;
import c.d.a.o.m.r;
import c.d.a.s.e_2;
import c.d.a.s.j.h;

public class ThumbnailLoadListener implements e_2 {

    public final MyAlbumAdapter.ThumbnailHolder holder;

    public ThumbnailLoadListener(MyAlbumAdapter myAlbumAdapter, MyAlbumAdapter.ThumbnailHolder thumbnailHolder) {
        this.holder = thumbnailHolder;
    }

    @Override
    public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(r e, Object model, h target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
