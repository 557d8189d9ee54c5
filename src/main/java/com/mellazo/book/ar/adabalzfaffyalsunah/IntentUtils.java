package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand links on to other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the URL in an app that views it; throws ActivityNotFoundException when there is none.
     */
    public static void openUrl(Context context, String url) {
        // Uri.parse does not validate, so any text goes out as the intent's data.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the link that an app URI carries after its scheme.
     *
     * @return whether an app took the link.
     */
    public static boolean openUri(Activity activity, Uri uri) {
        String link = uri.getSchemeSpecificPart();
        // An empty link is refused, and nothing is started.
        if (link == null || link.isEmpty()) {
            return false;
        }
        try {
            openUrl(activity, link);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * An intent for an sms or smsto link: smsto writes a message, sms views the conversation.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        // Every scheme but smsto gets ACTION_VIEW, a null scheme included.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
