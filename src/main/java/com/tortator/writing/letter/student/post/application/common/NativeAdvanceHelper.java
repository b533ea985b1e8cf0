/*
 * Requests one native ad per call. When the ad arrives, it inflates the chosen layout and copies
 * the headline into it, plus the body if the layout has one. It then registers those views with
 * the ad and makes the result the frame's only child. A failed request hides the frame instead, so
 * a screen shows either its latest ad or nothing. Calls are independent and none is cancelled, so
 * if two requests succeed, the one that answers last stays on screen.
 */
package com.tortator.writing.letter.student.post.application.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tortator.writing.letter.student.post.application.R;

/**
 * Loads a native ad into a screen's ad frame, full size or banner size. Screens call it again on
 * each resume and tab switch, so a new ad replaces whatever the frame held.
 */
public class NativeAdvanceHelper {

    public static void loadAd(Activity activity, FrameLayout frameLayout) {
        load(activity, frameLayout, R.layout.ad_unified);
    }

    public static void loadAdBannerSize(Activity activity, FrameLayout frameLayout) {
        load(activity, frameLayout, R.layout.ad_unified_banner);
    }

    /**
     * The layout id decides which fields get filled. The frame is left untouched until the ad
     * answers, so an earlier ad stays visible while the next one loads.
     */
    private static void load(final Activity activity, final FrameLayout frameLayout, final int layout) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layout, null);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.setHeadlineView(headline);
                        // Only the full-size layout has a body.
                        TextView body = adView.findViewById(R.id.ad_body);
                        if (body != null) {
                            body.setText(unifiedNativeAd.getBody());
                            adView.setBodyView(body);
                        }
                        // This comes after the headline and body views are registered, so the ad
                        // is tied to the views that show its text.
                        adView.setNativeAd(unifiedNativeAd);
                        // Clearing first keeps a single ad in the frame, however often a screen
                        // reloads.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        // This also undoes a GONE left by an earlier failed request.
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The frame collapses instead of leaving an empty slot, and a later
                        // successful load makes it visible again.
                        frameLayout.setVisibility(View.GONE);
                    }
                })
                .build();
        // Each call sends a fresh request, using the ad unit id from the native_ad_id string
        // resource.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
