package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.net.Uri;

/**
 * Gives the link that goes on to another app. The other app receives the link as the page gave
 * it; the number that callers pass is kept as given.
 */
public final class UriRewriter {

    private UriRewriter() {
    }

    /**
     * Both methods return their argument itself, not a copy.
     */
    public static Uri rewrite(Uri uri, int code) {
        return uri;
    }

    public static Uri toBrowserUri(Uri uri) {
        return uri;
    }
}
