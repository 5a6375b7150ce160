/** Stand-in for the billing library's BillingProcessor (shrunk names as the app calls them): always unpaid. */
package c.c.a.a.a;

import android.content.Context;
import android.content.Intent;

public class c_2 {
    private final Context context;
    private final String licenseKey;
    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    /** Initialize: nothing is bought and no callback comes. */
    public void c() {
    }

    /** No purchase flow is handled. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface c_3 {
        void m();

        void a(String productId, g details);

        void n();

        void a(int errorCode, Throwable error);
    }
}
