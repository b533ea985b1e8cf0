/*
 * Stand-in for the Google Mobile Ads SDK's native ad: a plain ad that says it stands in for one.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "An advertisement shows here.";
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
