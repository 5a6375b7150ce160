/** Stand-in for the Unity Ads entry point: initializes, but no placement is ever ready. */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    private static boolean initialized;
    private static IUnityAdsListener listener;

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INTERNAL_ERROR
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static void setListener(IUnityAdsListener newListener) {
        listener = newListener;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId) {
        // nothing ever loads
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        // nothing to show
    }
}
