package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, shows the action bar with its title and Up
 * arrow, and reports the screen view when the screen starts.
 */
public abstract class AndromoActivity extends Activity {

    private static final String TAG = "AndromoActivity";

    protected abstract void setContentView();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    /**
     * Called when an interstitial is over, so the screen can load its banner again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        // getActionBar gives null when the theme has no action bar, and then both branches are
        // skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // The Up arrow shows only when a parent screen is reachable.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to the screen, so one view is logged per start, not per
        // create.
        super.onStart();
        // No analytics service is part of this program: the screen view goes to the log.
        Log.i(TAG, "Screen view: " + getActivityTypeForAnalytics() + " / " + getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int titleId) {
        // setTitle also updates the action bar's title, which Html23143Test checks.
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up returns to the screen this one was started from.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ParentHelper {

        /**
         * A parent is reachable when another screen of the task lies below this one; a screen
         * started from the launcher is the root of its task and has none.
         *
         * @param navigationStyle the screen's navigation style; every screen here uses the same.
         */
        public boolean isReachable(Activity activity, String navigationStyle) {
            // isTaskRoot is true for a screen opened by the launcher. Html23143Test sets it false
            // before setup to get the arrow.
            return !activity.isTaskRoot();
        }
    }
}
