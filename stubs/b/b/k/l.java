/** Stand-in for appcompat's AppCompatActivity (shrunk names as the app calls them). */
package b.b.k;

import android.app.Activity;

public class l extends Activity {
    public Object p() {
        return getLastNonConfigurationInstance();
    }

    /** Object to retain across a configuration change; subclasses override. */
    public Object q() {
        return null;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return q();
    }
}
