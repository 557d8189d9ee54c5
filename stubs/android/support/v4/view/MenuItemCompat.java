package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for the support library's MenuItemCompat, under the names this app calls: the refresh
 * item's loading state, handed on to the framework's MenuItem. A loading item is shown disabled.
 */
public final class MenuItemCompat {

    private MenuItemCompat() {
    }

    /** Ends the item's loading state. */
    public static void a(MenuItem item) {
        item.setEnabled(true);
    }

    /** Starts the item's loading state. */
    public static void b(MenuItem item) {
        item.setEnabled(false);
    }
}
