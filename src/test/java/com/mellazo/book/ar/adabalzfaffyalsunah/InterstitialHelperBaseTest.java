package com.mellazo.book.ar.adabalzfaffyalsunah;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    private static void deliverPaused() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("").setClass(context, InterstitialHelperBase.AudioServiceReceiver.class)
                .putExtra("", AudioService.Status.Paused.name()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pausedBroadcastCapturesItemWhenPending() {
        InterstitialHelperBase.currentItem = new AudioItem();
        InterstitialHelperBase.capturePending = true;
        deliverPaused();

        assertFalse(InterstitialHelperBase.capturePending);
        // The item is read from the broadcast under the same name as the status.
        assertNull(InterstitialHelperBase.currentItem);
    }

    @Test
    public void pausedBroadcastKeepsItemWhenNotPending() {
        AudioItem item = new AudioItem();
        InterstitialHelperBase.currentItem = item;
        InterstitialHelperBase.capturePending = false;
        deliverPaused();

        assertSame(item, InterstitialHelperBase.currentItem);
    }
}
