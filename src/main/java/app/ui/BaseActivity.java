/*
 * Gives subclasses a fixed startup order. onCreate stores the context from provideContext and gets
 * the Firebase Analytics instance, and setting a layout by resource id then runs the four init
 * hooks.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends Activity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = provideContext();
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(int resultId) {
        super.setContentView(resultId);
        initViews();
        initData();
        initListeners();
        initAds();
    }

    public abstract Context provideContext();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initAds();
}
