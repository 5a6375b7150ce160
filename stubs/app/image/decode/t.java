/** Stand-in for the second image-loading library (shrunk names as the app calls them); loads through c.d.a. */
package app.image.decode;

import android.content.Context;
import android.widget.ImageView;

import c.d.a.c_2;
import c.d.a.o.a_2;
import c.d.a.o.m.r;
import c.d.a.s.j.h;

public class t {
    private final Context context;
    private String url;

    private t(Context context) {
        this.context = context;
    }

    public static t a(Context context) {
        return new t(context);
    }

    public t a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView view, final e_2 callback) {
        c_2.d(context).a(url).a(new c.d.a.s.e_2() {
            @Override
            public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
                callback.b();
                return false;
            }

            @Override
            public boolean a(r e, Object model, h target, boolean isFirstResource) {
                callback.a();
                return false;
            }
        }).a(view);
    }
}
