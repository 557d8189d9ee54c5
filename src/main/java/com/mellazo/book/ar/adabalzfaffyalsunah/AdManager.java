package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mellazo.book.ar.adabalzfaffyalsunah.ads.AdLocation;

import java.lang.ref.WeakReference;

import adservice.AdService;

/**
 * Places banners from the ad service and holds the program's interstitial helper.
 */
public final class AdManager {

    /**
     * One helper serves the whole program; Html23143Test reaches it through this field.
     */
    static final InterstitialHelperBase interstitialHelper = new ServiceInterstitialHelper();

    /**
     * Weak, so a finished screen can still be collected. It starts empty, so onInterstitialDone
     * does nothing before any banner loads.
     */
    private static WeakReference<AndromoActivity> bannerActivity = new WeakReference<>(null);

    private AdManager() {
    }

    /**
     * Puts a banner into the layout in place of any banner already there.
     */
    public static void loadBannerAd(Activity activity, LinearLayout layout, AdLocation location) {
        // Only AndromoActivity screens are remembered; any other Activity leaves the previous
        // target in place.
        if (activity instanceof AndromoActivity) {
            bannerActivity = new WeakReference<>((AndromoActivity) activity);
        }
        // Clearing first keeps at most one banner in the layout, so a reload replaces the banner
        // rather than stacking a second one.
        layout.removeAllViews();
        layout.addView(AdService.createBanner(activity));
    }

    /**
     * Tells the screen that last loaded a banner that the interstitial is over.
     */
    public static void onInterstitialDone() {
        AndromoActivity activity = bannerActivity.get();
        if (activity != null) {
            activity.onDelayedAdLoad();
        }
    }

    static final class ServiceInterstitialHelper extends InterstitialHelperBase {

        @Override
        protected boolean isLoaded() {
            return AdService.isInterstitialReady();
        }

        @Override
        protected boolean canShow() {
            // Shows only when enabled and the service reports an interstitial ready.
            return enabled && isLoaded();
        }

        @Override
        protected int getState() {
            return ActionTiming.ON_CLOSE_OR_FAILURE;
        }

        @Override
        protected boolean isReadyFor(Activity activity) {
            return isLoaded();
        }

        @Override
        protected boolean isShowing() {
            return false;
        }

        /**
         * Starts nothing; isLoaded asks the service each time.
         */
        @Override
        protected void load() {
        }
    }
}
