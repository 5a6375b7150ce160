/** Stand-in for the Facebook Audience Network NativeAdListener. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
