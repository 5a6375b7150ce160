/** Stand-in for the image-loading library's request manager (shrunk names as the app calls them). */
package c.d.a;

import android.content.Context;

public class k {
    private final Context context;

    public k(Context context) {
        this.context = context;
    }

    public j a(String model) {
        j request = new j();
        request.H = model;
        request.N = true;
        return request;
    }

    public j c() {
        return new j();
    }
}
