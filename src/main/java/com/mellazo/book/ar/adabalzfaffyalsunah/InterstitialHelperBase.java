package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    // audio helpers
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                // Get extra data included in the Intent
                final String command = intent.getStringExtra("");

                switch (AudioService.Status.valueOf(command)) {
                    case Paused: {
                        // The current item is captured only on the first Paused broadcast after
                        // capturePending is set.
                        if (capturePending) {
                            currentItem = intent.getParcelableExtra("");
                            capturePending = false;
                        }

                        break;
                    }
                }
            }
        }
    }

    // end of audio helpers

    static AudioServiceReceiver serviceReceiver;

    static boolean capturePending;

    static Context appContext;

    static LocalBroadcastManager broadcastManager;

    static AudioItem currentItem;

    public String getDefaultName() {
        return "developer_forgot_about_this_one";
    }

    private Runnable pendingAction;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Stores the action to run around the interstitial and runs it right away when the timing mode
     * asks for that or when no interstitial can be shown.
     *
     * @return whether an interstitial can be shown.
     */
    public final boolean showOrDefer(Runnable action) {
        // A new call replaces any action still pending; runPendingAction clears it after it runs,
        // so it runs at most once.
        pendingAction = action;

        // In IMMEDIATE mode the action runs before the show check; AdManager hears once, below
        // when nothing can be shown, else when the interstitial closes or fails.
        if (getState() == ActionTiming.IMMEDIATE) {
            runPendingAction();
        }

        boolean canShow = canShow();

        // If nothing can be shown, the action runs now, because no close or failure event will
        // follow.
        if (!canShow || getState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        return canShow;
    }

    protected abstract boolean isLoaded();

    protected abstract boolean canShow();

    protected abstract int getState();

    protected abstract boolean isReadyFor(final Activity activity);

    protected abstract boolean isShowing();

    protected abstract void load();

    /**
     * In ON_CLOSE and ON_CLOSE_OR_FAILURE modes the deferred action runs here; in either case
     * AdManager is told the interstitial is done.
     */
    protected final void onAdClosed() {
        if (getState() == ActionTiming.ON_CLOSE || getState() == ActionTiming.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    protected final void onAdFailed() {
        if (getState() == ActionTiming.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    boolean enabled = true;
}
