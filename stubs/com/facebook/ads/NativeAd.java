/** Stand-in for the Facebook Audience Network NativeAd: never fills unless a test calls fill(name). */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private String advertiserName;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // no fill, no callback
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    @Override
    public void destroy() {
        loaded = false;
        advertiserName = null;
    }

    /** Test hook: the ad fills with this advertiser. */
    public void fill(String advertiserName) {
        this.advertiserName = advertiserName;
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
