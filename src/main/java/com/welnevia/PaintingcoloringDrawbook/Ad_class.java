/*
 * Wraps the Google Mobile Ads SDK in static calls that screens make with their own views. loadAd
 * fetches one interstitial into a static field. showInterstitial later plays it and hands control
 * back through onLisoner.click. Native and banner requests fill the views they are given. Failed
 * loads of all three kinds are only logged through one shared listener. The kept interstitial is
 * used once, because dismissal clears the field; loadAd must run again before another one can
 * show, or showInterstitial calls click at once.
 */
package com.welnevia.PaintingcoloringDrawbook;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The app's wrapper of the ad SDK: one interstitial kept between screens, the splash screen's
 * native ad and the banners. A screen without an ad stays as it is.
 */
public class Ad_class {
    private static final String TAG = "Ad_class";
    // Google's published test ad units.
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Set only by a successful load, and cleared by a failed load or by dismissal; while it is
     * null, showInterstitial skips straight to the callback.
     */
    private static InterstitialAd mInterstitialAd;

    /**
     * Shared by the native loader, each banner and the interstitial's failure path; it logs the
     * error at info level and does nothing else.
     */
    private static final AdListener LOG_FAILURE = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Log.i(TAG, error.getMessage());
        }
    };

    /**
     * The step that follows an interstitial: click runs when the ad closes, or at once when no ad
     * is kept.
     */
    public interface onLisoner {
        void click();
    }

    public static void loadAd(Activity activity) {
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load also drops any interstitial still kept from an earlier load.
                mInterstitialAd = null;
                LOG_FAILURE.onAdFailedToLoad(error);
            }
        });
    }

    public static void refreshAd(final FrameLayout frameLayout, final Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, NATIVE_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Builds a minimal native view holding only the headline; setNativeAd ties
                        // the view to the ad before it replaces whatever the frame showed.
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setNativeAd(nativeAd);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(LOG_FAILURE)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void Show_banner(AdView adView) {
        adView.setAdListener(LOG_FAILURE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the kept interstitial and calls click() once it closes, or at once when none is kept. */
    public static void showInterstitial(Activity activity, final onLisoner lisoner) {
        if (mInterstitialAd == null) {
            lisoner.click();
            return;
        }
        // Set before show, so that dismissal can clear the field and then continue the caller's
        // flow.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                lisoner.click();
            }
        });
        mInterstitialAd.show(activity);
    }
}
