/*
 * Stand-in for the maker's appcenter library, which no registry serves, written from its callers:
 * loads an interstitial through the ads SDK and reports it through onInterstitialAdListener.
 */
package com.example.appcenter.ads_helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {

    // Google's published sample interstitial unit.
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static InterstitialAdHelper instance;

    public static synchronized InterstitialAdHelper getInstance() {
        if (instance == null) {
            instance = new InterstitialAdHelper();
        }
        return instance;
    }

    /**
     * Starts loading a new interstitial and returns it. The listener hears of it only later, from
     * the ad's own callbacks.
     */
    public InterstitialAd load(Context context, final onInterstitialAdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoad();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onFailed();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    public interface onInterstitialAdListener {
        void onLoad();

        void onFailed();

        void onClosed();
    }
}
