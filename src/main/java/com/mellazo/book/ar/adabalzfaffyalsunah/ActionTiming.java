package com.mellazo.book.ar.adabalzfaffyalsunah;

/**
 * When InterstitialHelperBase runs the action it was given, relative to the interstitial.
 */
public final class ActionTiming {

    public static final int IMMEDIATE = 0;

    public static final int AFTER_SHOW = 1;

    public static final int ON_CLOSE = 2;

    /**
     * The timing that AdManager's helper reports from getState.
     */
    public static final int ON_CLOSE_OR_FAILURE = 3;

    private ActionTiming() {
    }
}
