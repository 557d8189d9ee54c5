/*
 * Drives InterstitialHelperBase through a test subclass and through its audio status receiver. One
 * test builds a real Html23143 screen so that when the helper reports an interstitial over,
 * AdManager reaches that screen and banner reloads can be counted on its ad layout. The other two
 * send a Paused broadcast and check whether the shared static currentItem is replaced, depending
 * on capturePending.
 */
package com.mellazo.book.ar.adabalzfaffyalsunah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /**
     * Sends the Paused status straight to the receiver class by explicit component, then idles the
     * main looper so the broadcast is delivered before the caller asserts.
     */
    private static void deliverPaused() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("").setClass(context, InterstitialHelperBase.AudioServiceReceiver.class)
                .putExtra("", AudioService.Status.Paused.name()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One ready flag answers every readiness check, so a test switches between the no-ad and
     * ad-shown paths by setting it.
     */
    static final class ImmediateHelper extends InterstitialHelperBase {
        boolean ready;

        @Override
        protected boolean isLoaded() {
            return ready;
        }

        @Override
        protected boolean canShow() {
            return ready;
        }

        @Override
        protected int getState() {
            // IMMEDIATE asks the base to run the action straight away instead of waiting for the
            // ad to close.
            return ActionTiming.IMMEDIATE;
        }

        @Override
        protected boolean isReadyFor(Activity activity) {
            return ready;
        }

        @Override
        protected boolean isShowing() {
            return false;
        }

        @Override
        protected void load() {
        }
    }

    @Test
    public void immediateActionRunsAtOnceAndAdManagerHearsOnceWhenInterstitialIsOver() {
        Html23143 activity = Robolectric.buildActivity(Html23143.class).setup().get();
        // The listener is added after setup, so the first banner isn't counted; each later add is
        // one banner load, since loadBannerAd removes the old banner and adds a new one.
        int[] bannerLoads = {0};
        ((LinearLayout) activity.findViewById(R.id.contentAdLayout))
                .setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        bannerLoads[0]++;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        ImmediateHelper helper = new ImmediateHelper();
        boolean[] ran = {false};

        // With no ad ready, showOrDefer returns false, runs the action and the screen's banner
        // loads once.
        assertFalse(helper.showOrDefer(() -> ran[0] = true));
        assertTrue(ran[0]);
        assertEquals(1, bannerLoads[0]);

        helper.ready = true;
        ran[0] = false;
        // With an ad ready it returns true and, being IMMEDIATE, still runs the action, but no
        // banner loads yet.
        assertTrue(helper.showOrDefer(() -> ran[0] = true));
        assertTrue(ran[0]);
        assertEquals(1, bannerLoads[0]);
        // Only closing the ad reaches AdManager and reloads the banner, bringing the count to 2.
        helper.onAdClosed();
        assertEquals(2, bannerLoads[0]);
    }

    @Test
    public void pausedBroadcastCapturesItemWhenPending() {
        // currentItem and capturePending are static and shared between tests, so each test sets
        // both before sending.
        InterstitialHelperBase.currentItem = new AudioItem();
        InterstitialHelperBase.capturePending = true;
        deliverPaused();

        // A pending capture is taken by the Paused broadcast and then cleared.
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

        // Without a pending capture the receiver leaves the very same item in place.
        assertSame(item, InterstitialHelperBase.currentItem);
    }
}
