package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when a second has gone by since the last one it passed on.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
