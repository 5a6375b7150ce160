/*
 * Shows the policy layout and loads one native ad in onCreate; its listener hands the loaded ad to
 * populateNativeAd.
 */
package com.alvivel.photo.editor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.PolicyAdListener;

import com.facebook.ads.NativeAd;
import com.alvivel.photo.editor.R;

/**
 * The privacy policy text, with a native ad slot under it.
 */
public class PolicyActivity extends Activity {

    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        // A new ad per screen creation, so each time the policy opens it makes its own request.
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_ad_unit_id));
        nativeAd.setAdListener(new PolicyAdListener(this));
        nativeAd.loadAd();
    }

    /**
     * Writes the advertiser name into the slot and makes it visible; until then the slot keeps its
     * layout visibility.
     */
    public void populateNativeAd(NativeAd nativeAd) {
        TextView adView = findViewById(R.id.tv_native_ad);
        adView.setText(nativeAd.getAdvertiserName());
        adView.setVisibility(View.VISIBLE);
    }
}
