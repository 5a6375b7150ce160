/** Stand-in for the image-loading library's request listener (shrunk names as the app calls them). */
package c.d.a.s;

import c.d.a.o.a_2;
import c.d.a.o.m.r;
import c.d.a.s.j.h;

public interface e_2 {
    boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource);

    boolean a(r e, Object model, h target, boolean isFirstResource);
}
