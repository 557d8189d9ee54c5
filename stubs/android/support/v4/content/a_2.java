package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support-library permission check under the name this app calls; hands on to
 * support-compat's ContextCompat.
 */
public final class a_2 {

    private a_2() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
