package com.mellazo.book.ar.adabalzfaffyalsunah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Html23143Test {

    private static final String FIRST_PAGE = "file:///android_asset/Html23143/index.html";

    /**
     * Built but not yet started, so a test can adjust the shadow, as with isTaskRoot, before start
     * runs setup.
     */
    private final ActivityController<Html23143> controller = Robolectric.buildActivity(Html23143.class);

    private Html23143 start() {
        // setup takes the screen through create, start, resume and visible, so the first page has
        // already been requested when this returns.
        return controller.setup().get();
    }

    private static ShadowWebView web(Html23143 activity) {
        return shadowOf(activity.webView);
    }

    private static WebViewClient client(Html23143 activity) {
        return web(activity).getWebViewClient();
    }

    /**
     * Expected texts come from the app's resources, so the tests follow whatever those strings
     * hold.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View banner(Html23143 activity) {
        LinearLayout adLayout = activity.findViewById(R.id.contentAdLayout);
        // Fails unless the layout holds exactly one child, so each banner load must replace the
        // old banner rather than add one beside it.
        assertEquals(1, adLayout.getChildCount());
        return adLayout.getChildAt(0);
    }

    @Test
    public void startLoadsFirstPageWithTitleBannerAndNoUpArrow() {
        Html23143 activity = start();

        assertEquals(FIRST_PAGE, web(activity).getLastLoadedUrl());
        ActionBar actionBar = activity.getActionBar();
        assertEquals(text(R.string.Html23143_activity_title), actionBar.getTitle().toString());
        // A freshly built screen is its task's root, so no parent is reachable and the Up flag
        // must be clear.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals("Ad", ((TextView) banner(activity)).getText().toString());
    }

    @Test
    public void upArrowShowsBelowAnotherScreenAndReturnsToIt() {
        // Marking the screen as not the task root before setup makes a parent reachable; the home
        // item then calls finish.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Html23143 activity = start();

        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationPageExtraLoadsThatPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html23143.class)
                .putExtra("com.mellazo.book.ar.adabalzfaffyalsunah.NAVIGATION_PAGE", "/page2.html");
        Html23143 activity = Robolectric.buildActivity(Html23143.class, intent).setup().get();

        assertEquals("file:///android_asset/Html23143/page2.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void recreateRestoresWebView() {
        start();
        // recreate saves and restores instance state; the new WebView must show the entry pushed
        // into history, not the first page.
        web(controller.get()).pushEntryToHistory("file:///android_asset/Html23143/page2.html");
        Html23143 activity = controller.recreate().get();

        assertEquals("file:///android_asset/Html23143/page2.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsCurrentPageAndShowsLoading() {
        Html23143 activity = start();
        // Held before clicking so its enabled state can be read as pages start and finish;
        // MenuItemCompat marks a loading item by disabling it.
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);

        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, web(activity).getReloadInvocations());

        // The client's page callbacks drive the loading state: disabled while a page loads,
        // enabled again once it finishes.
        client(activity).onPageStarted(activity.webView, "file:///android_asset/Html23143/page2.html", null);
        assertFalse(refresh.isEnabled());
        client(activity).onPageFinished(activity.webView, "file:///android_asset/Html23143/page2.html");
        assertTrue(refresh.isEnabled());

        // Once the WebView shows about:blank, refresh must load the last real page, here
        // page2.html from the callbacks above, rather than reload the blank.
        activity.webView.loadUrl("about:blank");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals("file:///android_asset/Html23143/page2.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryElseClosesScreen() {
        Html23143 activity = start();
        web(activity).setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web(activity).setCanGoBack(false);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Html23143 activity) {
        // Both key down and key up are sent, as a real press would, so Back handling on either
        // event is reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void linksGoToTheirApps() {
        Html23143 activity = start();
        // Each link paired with the action expected for it: tel goes to the dialer, smsto to a new
        // message, every other row to a viewer.
        String[][] links = {
                {"tel:123", Intent.ACTION_DIAL},
                {"sms:123", Intent.ACTION_VIEW},
                {"smsto:123", Intent.ACTION_SENDTO},
                {"mailto:a@example.com", Intent.ACTION_VIEW},
                {"geo:1,2", Intent.ACTION_VIEW},
                {"market://details?id=x", Intent.ACTION_VIEW},
                {"vnd.youtube:abc", Intent.ACTION_VIEW},
        };
        for (String[] link : links) {
            assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, link[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The link doubles as the failure message so a failing row names itself; the intent's
            // data must be the link exactly as the page gave it.
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }

        // An andromo: link hands on only what follows its scheme, as IntentUtils.openUri does.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "andromo:https://example.com/"));
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());

        // Web links stay in the WebView, so the client returns false; an empty URL is consumed
        // without starting anything.
        assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, "https://example.com/a"));
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksNoAppTakesShowTheirMessages() {
        Html23143 activity = start();
        // With checking on, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent, so each link falls through to its message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // sms and vnd.youtube share the generic message; each other scheme has its own.
        Object[][] links = {
                {"tel:123", R.string.dialer_not_available},
                {"sms:123", R.string.no_app_found_to_open_url},
                {"mailto:a@example.com", R.string.no_email_clients_configured},
                {"geo:1,2", R.string.no_app_found_to_open_map_location},
                {"market://details?id=x", R.string.no_app_found_to_open_market_link},
                {"vnd.youtube:abc", R.string.no_app_found_to_open_url},
        };
        for (Object[] link : links) {
            assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, (String) link[0]));
            assertEquals(text((Integer) link[1]), ShadowToast.getTextOfLatestToast());
        }

        // When nothing takes an andromo: link, the message names the whole link, not just the
        // inner URL.
        client(activity).shouldOverrideUrlLoading(activity.webView, "andromo:https://example.com/");
        assertEquals(activity.getString(R.string.failed_to_open_url, "andromo:https://example.com/"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutBlankHandsLastExternalLinkOnAgainElseReloadsLastPage() {
        Html23143 activity = start();
        client(activity).shouldOverrideUrlLoading(activity.webView, "tel:123");
        // Drains the dialer intent so the next read sees only what about:blank starts.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "about:blank"));
        // about:blank after an external link hands that same link on again.
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());

        // A web link replaces the remembered link, so about:blank now loads it in the WebView and
        // starts nothing.
        client(activity).shouldOverrideUrlLoading(activity.webView, "https://example.com/a");
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "about:blank"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://example.com/a", web(activity).getLastLoadedUrl());
    }

    @Test
    public void downloadGoesToViewingAppElseBrowser() {
        Html23143 activity = start();
        String url = "https://example.com/book.pdf";
        // With no activity checks every intent starts, so the download goes to a viewer with its
        // MIME type set.
        web(activity).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        // With checks on only the browser resolves, and its filter has no data type, so the typed
        // viewer intent fails and the URL goes on with no type.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        web(activity).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        assertNull(opened.getType());
    }

    @Test
    public void loadErrorOnCurrentPageBlanksItAndOffersRetry() {
        Html23143 activity = start();
        String page = FIRST_PAGE;
        // Marks the first page as the one loading, so later errors can be compared against it.
        client(activity).onPageStarted(activity.webView, page, null);

        // An error for a subresource, here a stylesheet, leaves the page alone and shows no
        // dialog.
        client(activity).onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/a.css");
        assertEquals(page, web(activity).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An error for the loading page itself replaces it with about:blank and shows a retry
        // dialog.
        client(activity).onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click posts its work to the main looper, which is idled before checking that
        // the page is requested again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, web(activity).getLastLoadedUrl());
    }

    @Test
    public void loadErrorWhilePausedBlanksPageWithoutDialog() {
        Html23143 activity = start();
        // While paused the failed page is still blanked, but no dialog may appear.
        controller.pause();
        client(activity).onPageStarted(activity.webView, "https://example.com/a", null);
        client(activity).onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/a");

        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void geolocationRequestIsDenied() {
        Html23143 activity = start();
        // Starts true so a denial shows up as a change.
        boolean[] answer = {true};
        web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, retain) -> answer[0] = allow);
        assertFalse(answer[0]);
    }

    @Test
    public void permissionResultAnswersKeptCallbackOnce() throws Exception {
        Html23143 activity = start();
        // The flag is set by reflection to reach the path that asks for location permission.
        java.lang.reflect.Field enabled = Html23143.class.getDeclaredField("geolocationEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(activity, true);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Both granted allows; any denial, or an empty result as when the request is cancelled,
        // denies.
        int[][] results = {{granted, granted}, {granted, denied}, {}};
        boolean[] expected = {true, false, false};

        for (int i = 0; i < results.length; i++) {
            int[] calls = {0};
            // Starts opposite the expected answer so an unchanged value fails the check.
            boolean[] answer = {!expected[i]};
            web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                    (origin, allow, retain) -> { calls[0]++; answer[0] = allow; });
            // Each prompt must request permissions with code 1, the code passed back below.
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

            activity.onRequestPermissionsResult(1, permissions, results[i]);
            // The result is delivered twice: the kept callback must be answered on the first and
            // dropped, so it runs exactly once.
            activity.onRequestPermissionsResult(1, permissions, results[i]);
            assertEquals(1, calls[0]);
            assertEquals(expected[i], answer[0]);
        }
    }

    @Test
    public void databaseQuotaIsTwiceTheEstimate() {
        Html23143 activity = start();
        long[] quota = {0};
        // An estimated size of 5,000,000 bytes must give the updater a new quota of 10,000,000.
        web(activity).getWebChromeClient().onExceededDatabaseQuota("https://example.com", "db", 0, 5_000_000, 0,
                newQuota -> quota[0] = newQuota);
        assertEquals(10_000_000, quota[0]);
    }

    @Test
    public void rendererGoneDropsWebViewAndAppLivesOn() {
        Html23143 activity = start();
        WebView webView = activity.webView;

        // Returning true tells the WebView the crash was handled; the screen then destroys its
        // WebView and clears the field.
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, null));
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(activity.webView);
        // Refresh and a pause, stop, save and resume cycle must all run without the WebView and
        // without throwing.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        controller.pause().stop().saveInstanceState(new Bundle()).resume();
    }

    @Test
    public void backAfterRendererGoneClosesScreen() {
        Html23143 activity = start();
        // With no WebView left there is no history to go back through, so Back closes the screen.
        client(activity).onRenderProcessGone(activity.webView, null);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachWebView() {
        Html23143 activity = start();
        controller.pause();
        assertTrue(web(activity).wasOnPauseCalled());
        controller.resume();
        assertTrue(web(activity).wasOnResumeCalled());
    }

    @Test
    public void interstitialActionRunsAtOnceAndBannerLoadsAgain() {
        Html23143 activity = start();
        // onDelayedAdLoad must put a new banner view in place, so the two children differ.
        View first = banner(activity);
        activity.onDelayedAdLoad();
        View second = banner(activity);
        assertNotSame(first, second);

        boolean[] ran = {false};
        // AdManager's helper never finds an interstitial ready, so showOrDefer returns false, runs
        // the action at once and the banner loads again.
        assertFalse(AdManager.interstitialHelper.showOrDefer(() -> ran[0] = true));
        assertTrue(ran[0]);
        assertNotSame(second, banner(activity));
    }
}
