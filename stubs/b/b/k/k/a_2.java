/** Stand-in for appcompat's AlertDialog.Builder under its shrunk name. */
package b.b.k.k;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class a_2 extends AlertDialog.Builder {
    public a_2(Context context) {
        super(context);
    }

    public AlertDialog a() {
        return create();
    }
}
