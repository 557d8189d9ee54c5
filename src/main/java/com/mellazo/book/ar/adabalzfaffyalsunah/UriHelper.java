package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.net.Uri;

/**
 * Tells links apart and formats them for messages.
 */
public final class UriHelper {

    private static final int DISPLAY_LENGTH = 50;

    private UriHelper() {
    }

    /**
     * App URIs carry a link for the app to open.
     */
    public static boolean isAppUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * Bundled files load in the WebView; everything else is external.
     */
    public static boolean isInternalUri(Uri uri) {
        return "file".equals(uri.getScheme());
    }

    public static String toDisplayString(Uri uri) {
        // Decodes percent escapes, so "%20" shows as a space.
        return Uri.decode(uri.toString());
    }

    public static String shortenForDisplay(String text) {
        // Keeps 49 characters plus an ellipsis, so a 60-character text comes back 50 long.
        return text.length() <= DISPLAY_LENGTH ? text : text.substring(0, DISPLAY_LENGTH - 1) + "\u2026";
    }

    /**
     * A tel link in the form the dialer takes: "tel://123" becomes "tel:123".
     */
    public static Uri toTelUri(Uri uri) {
        // Only a leading "//" is dropped; "tel:123" passes unchanged.
        return Uri.parse("tel:" + uri.getSchemeSpecificPart().replaceFirst("^//", ""));
    }
}
