/*
 * Shows HTML pages in a WebView, loading either an asset page named in the launching intent, the
 * saved WebView state, or a default URL from resources. ArchiveWebViewClient records the current
 * URL and a loading flag that the refresh menu item and retry dialog read, and sends non-web
 * schemes to other apps through intents. ArchiveWebChromeClient answers WebView location prompts,
 * holding the WebView callback and origin in fields until onRequestPermissionsResult or a dialog
 * answers with request code 1. The lifecycle methods pause and resume the WebView by reflection
 * and stop or start cookie syncing. After the render process is gone the webView field is null, so
 * later users of it check for null first.
 */
package com.mellazo.book.ar.adabalzfaffyalsunah;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mellazo.book.ar.adabalzfaffyalsunah.ads.AdLocation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Activity that shows the bundled HTML archive in a WebView.
 */
public class Html23143 extends AndromoActivity {

    /**
     * Position of this class in the activity_000_classes array; -1 until onCreate finds a matching
     * entry, and it stays -1 when no entry matches.
     */
    int activityIndex = -1;

    private int lastIndex = -1;

    /**
     * When true, handleUrlOverride opens non-internal links in an outside browser and lets sms
     * links fall through to that branch; nothing in this class changes it from false.
     */
    private boolean externalHandling = false;

    /**
     * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it so that a menu
     * built in the middle of a load still starts the refresh animation.
     */
    private boolean pageLoading = false;

    /**
     * True between onResume and onPause; showRetryDialog shows no dialog while it is false.
     */
    private boolean resumed;

    /**
     * When false, onCreate leaves WebView geolocation off and every page prompt is denied without
     * asking the user.
     */
    private boolean geolocationEnabled = false;

    /**
     * One switch for built-in zoom, zoom support, overview mode and wide viewport, all applied
     * together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Last non-blank URL whose load started; refresh, retry and the error check in showRetryDialog
     * all compare or reload against it.
     */
    private String currentUrl;

    /**
     * Held together with geoOrigin while a permission request or rationale dialog is pending, and
     * cleared once onRequestPermissionsResult answers the page.
     */
    private GeolocationPermissions.Callback geoCallback = null;

    private String geoOrigin = null;

    /**
     * Null until onCreateOptionsMenu runs, so every use of it checks for null first.
     */
    MenuItem refreshItem;

    /**
     * Assigned in onCreate and set back to null by onRenderProcessGone.
     */
    WebView webView;

    /**
     * Both permissions are requested together under request code 1, the case handled in
     * onRequestPermissionsResult.
     */
    private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected boolean isParentReachable() {
        // Delegates to the static helper that all instances share, passing this activity and the
        // fixed key.
        return sharedHelper.isReachable(this, "material");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html23143_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Invokes a no-argument WebView method by name through reflection, ignoring any failure.
     *
     * @param methodName the method of the web view to invoke.
     */
    private void invokeWebViewMethod(final String methodName) {
        // The null check covers the time after onRenderProcessGone has destroyed and cleared the
        // view.
        if (webView != null) {
            try {
                // getMethod with no parameter types finds only a public no-argument method;
                // failures are swallowed, so a missing method leaves the WebView as it was.
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Called both when a page starts loading and when the menu is created; before the menu exists
     * refreshItem is null, and the pageLoading check in onCreateOptionsMenu covers that case.
     */
    protected final void animateRefreshItem() {
        if (refreshItem != null)
          MenuItemCompat.b(refreshItem);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // The same banner call ends onCreate, so both paths fill contentAdLayout.
        AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout),
                AdLocation.CONTENT);
    }

    /**
     * Static, so all instances of this activity share one helper.
     */
    private static AndromoActivity.ParentHelper sharedHelper = new AndromoActivity.ParentHelper();

    @Override
    protected void setContentView() {
        // The layout must contain webView1 and contentAdLayout, which onCreate looks up by id.
        setContentView(R.layout.webview_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Matches the full class name against the package name plus "." plus each entry; with
        // package name com.mellazo.book.ar.adabalzfaffyalsunah and entry "Html23143" at index 3,
        // activityIndex becomes 3.
        if (activityIndex == -1) {
            Resources res = getResources();
            String[] activityArray = res.getStringArray(R.array.activity_000_classes);

            String thisClassName = this.getClass().getName();
            String prefix = getPackageName() + ".";

            for (int i = 0; i < activityArray.length; i++) {
                String activityClass = activityArray[i];

                if (thisClassName.equals(prefix + activityClass)) {
                    activityIndex = i;
                    break;
                }
            }
        }

        setToolbarTitle(R.string.Html23143_activity_title);

        // Creates the sync manager that onPause, onResume and onPageFinished fetch with
        // getInstance; onResume always follows onCreate, so it exists by then.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ArchiveWebChromeClient());
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new ArchiveWebViewClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages may run scripts and open new windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLightTouchEnabled(true);

        settings.setDatabaseEnabled(true);
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        settings.setDatabasePath(databasePath);

        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);

        CookieManager cookieManager = CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);

        // Mixed content mode and third-party cookies exist only from Lollipop, so older versions
        // skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        settings.setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        settings.setSupportZoom(zoomEnabled);
        settings.setLoadWithOverviewMode(zoomEnabled);
        settings.setUseWideViewPort(zoomEnabled);

        // Hands each download to any app that can view the URL with its MIME type; when none
        // exists, IntentUtils.openUrl is tried with the URL alone.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No application can handle this request
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });

        // Page order: the navigation extra first, then saved WebView state, then the default URL
        // resource.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mellazo.book.ar.adabalzfaffyalsunah.NAVIGATION_PAGE");
        }
        // a page passed by the previous activity takes precedence over the default content
        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Html23143" + navigationPage;
            webView.loadUrl(url);
        } else {
            // On recreation the bundle holds what onSaveInstanceState stored with saveState.
            if (savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(getString(R.string.Html23143_webview_content));
        }

        AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout),
                AdLocation.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // The item is looked up only after inflation; if a page already started loading, the
        // animation starts now.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
          animateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * When back button is pressed, instead of finishing the activity we let the WebView navigate back through its history
         */
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            // Consumes the back key while the WebView has history; otherwise the default handling
            // runs.
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                if (currentUrl != null) {
                    // Loads currentUrl rather than reloading, because after an error the WebView
                    // shows about:blank, which onPageStarted never stores, so this reloads the
                    // failed page instead of the blank one.
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView may be null here; invokeWebViewMethod then does nothing.
        invokeWebViewMethod("onPause");
        // Stops cookie syncing while paused; onResume starts it again.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode)
        {
            // Request code 1 is the one the chrome client passes to requestPermissions.
            case 1 : {
                if(geoCallback != null && geoOrigin != null) {
                    boolean locationPermitted = false;
                    // Permission counts as given only when the array is non-empty and every entry
                    // is granted: {GRANTED, DENIED} gives false, and an empty array also gives
                    // false.
                    if(grantResults.length > 0) {
                        locationPermitted = true;
                        for (int result: grantResults) {
                            if(result != PackageManager.PERMISSION_GRANTED) {
                                locationPermitted = false;
                                break;
                            }
                        }
                    }

                    // The last argument false means the WebView does not keep the decision, so the
                    // page prompts again next time.
                    geoCallback.invoke(geoOrigin, locationPermitted, false);

                    // Clearing both sends a later result with no pending prompt to the superclass.
                    geoCallback = null;
                    geoOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            break;
            default:  {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // we know outState cannot be null here
        if (webView != null)
            webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides which URLs load in the WebView and which go to other apps; lastUrl records the
     * latest URL it loaded, dispatched or rejected, and the about:blank branch uses it.
     */
    final class ArchiveWebViewClient extends WebViewClient {

        String lastUrl = "";

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps naming the failed page after
            // showRetryDialog swaps in the blank one.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            animateRefreshItem();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is cleared first so a menu created after this point does not restart the
            // animation.
            pageLoading = false;
            if (refreshItem != null)
              MenuItemCompat.a(refreshItem);
            // Pushes cookies to storage after each page finishes.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history once the blank page has loaded leaves nothing for onKeyDown to
                // go back to, so the back key falls through to default handling.
                view.clearHistory();
            }
        }

        /**
         * Records the URI as lastUrl before trying, then starts the intent; any exception shows
         * the toast only when errorMessage is not 0 and returns false, though the callers return
         * true either way, so the link never loads in the WebView.
         */
        private boolean startActionForUri(String action, Uri uri, int errorMessage) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like startActionForUri, but the intent comes from IntentUtils.createIntent with the
         * scheme string, and a failure always shows the same toast.
         */
        private boolean startIntentForUri(Uri uri, String intentString) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, intentString);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Only this overload is used from API 24; older versions call the String overload below.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // A null or empty URL is consumed: the WebView loads nothing and lastUrl takes that
            // value.
            if(urlString != null && !urlString.equals(""))
                return handleUrlOverride(view, Uri.parse(urlString));
            else {
                lastUrl = urlString;

                return true;
            }
        }

        /**
         * Returns true when the URL was handled here and the WebView must not load it, false to
         * let the WebView load it; branches are checked in order: app URIs, then each handled
         * scheme, external handling, the webkit asset folder, about:blank, and all remaining URLs.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                // App URIs are always consumed, with a toast naming the URI when
                // IntentUtils.openUri reports failure.
                if (!IntentUtils.openUri(Html23143.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links become a tel URI opened with ACTION_DIAL, so the dialer opens with the
                // number and nothing is called.
                startActionForUri(Intent.ACTION_DIAL, UriRewriter.rewrite(UriHelper.toTelUri(uri),
                                5432), R.string.dialer_not_available);
                return true;
            } else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(UriRewriter.rewrite(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418),
                                R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5432),
                                R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5383),
                                R.string.no_app_found_to_open_url);
                return true;
            } else if (externalHandling) {
                Uri externalBrowserUri = null;
                String newUrl = null;
                try {
                    if (UriHelper.isInternalUri(uri)) {
                        lastUrl = uriString;
                        return false;
                    } else {
                        externalBrowserUri = UriRewriter.toBrowserUri(uri);
                    }

                    newUrl = externalBrowserUri.toString();

                    try {
                        IntentUtils.openUrl(view.getContext(), newUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = newUrl;
                    return true;
                } catch (Exception ex) {
                    // The toast shows the URI that got furthest: the shortened original for
                    // internal URIs, the built browser URI if one exists, else the original.
                    if (UriHelper.isInternalUri(uri)) {
                        Toast.makeText(
                                        getApplicationContext(),
                                        getString(R.string.failed_to_open_url,
                                                UriHelper.shortenForDisplay(UriHelper.toDisplayString(uri))),
                                        Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                        return true;
                    }
                    else if (externalBrowserUri != null) {
                        Toast.makeText(
                                        getApplicationContext(),
                                        getString(R.string.failed_to_open_url,
                                                UriHelper.toDisplayString(externalBrowserUri)),
                                        Toast.LENGTH_SHORT).show();
                        lastUrl = newUrl;
                        return true;
                    }
                    else {
                        Toast.makeText(
                                        getApplicationContext(),
                                        getString(R.string.failed_to_open_url,
                                                UriHelper.toDisplayString(uri)),
                                        Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                // if the last URL was handed to another app, handle it again; otherwise reload it
                Uri existingUri = null;

                // If lastUrl has one of the schemes below, it is handed to handleUrlOverride again
                // (a geo: lastUrl reopens the map app); any other lastUrl, such as a web page, is
                // loaded in the WebView.
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    boolean lastIsOpenUrl = "andromo".equals(lastScheme);
                    boolean lastIsTel = "tel".equals(lastScheme);
                    boolean lastIsEmail = "mailto".equals(lastScheme);
                    boolean lastIsMap = "geo".equals(lastScheme);
                    boolean lastIsMarket = "market".equals(lastScheme);
                    boolean lastIsYoutube = "vnd.youtube".equals(lastScheme);
                    boolean lastIsSms = "sms".equals(lastScheme);
                    boolean lastIsShortSms = "smsto".equals(lastScheme);
                    // The scheme list mirrors the branches above; a scheme added there needs
                    // adding here to be sent out again on about:blank.
                    boolean lastWasExternal = lastIsOpenUrl || lastIsTel || lastIsEmail || lastIsMap || lastIsMarket || lastIsYoutube || lastIsSms || lastIsShortSms;
                    if (lastWasExternal) {
                      existingUri = lastUri;
                    }
                }

                if (existingUri != null) {
                    // The return value of this call is ignored; the branch still returns true.
                    handleUrlOverride(view, existingUri);

                } else {
                    view.loadUrl(lastUrl);
                }

                return true;
            } else {
                lastUrl = uriString;
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Used by versions that call the older error callback; the request form below calls
            // the same method.
            showRetryDialog(view, failingUrl);
        }

        private void showRetryDialog(final WebView view, String failingUrl) {
            // Errors for other URLs, such as failed subresources, are dropped by this comparison.
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                // only show the alert message if the current URL is being rendered
                return;
            }

            // replace the error page with a blank one
            view.loadUrl("about:blank");

            // The blank page is loaded before this check, so the error page is replaced even when
            // the dialog is skipped.
            if (!resumed || isFinishing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(Html23143.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentUrl != null) {
                        // currentUrl still names the failed page, since onPageStarted ignored the
                        // blank one.
                        view.loadUrl(currentUrl);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Returning true keeps the app process alive. The destroyed view is set to null, and the
         * callers check for null and skip it.
         */
        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
            // The parameter hides the field of the same name, so the qualified reference is needed
            // to clear the activity's own WebView.
            if (Html23143.this.webView != null) {
                Html23143.this.webView.destroy();
                Html23143.this.webView = null;
            }

            return true;
        }

    }

    /**
     * Answers WebView storage quota requests and location prompts.
     */
    final class ArchiveWebChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long quota,
                        final long estimatedSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the estimated size whatever the current quota: 5,242,880
            // bytes becomes 10,485,760.
            long newQuota = estimatedSize * 2;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            if(geolocationEnabled == false) {
                // don't allow
                callback.invoke(origin, false, false);
            } else {

                boolean fineLocation = ContextCompat.checkSelfPermission(Html23143.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean coarseLocation = ContextCompat.checkSelfPermission(Html23143.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                // Both permissions must already be granted; if either is missing, both are
                // requested.
                if(fineLocation == true && coarseLocation == true) {
                    // we have it already
                    callback.invoke(origin, true, false);
                } else {

                    // Stored before asking so that onRequestPermissionsResult or the dialog
                    // listeners can answer the page later.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // A rationale is shown when either permission calls for one.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Html23143.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Html23143.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    if(showRationale == false) {
                        ActivityCompat.requestPermissions(Html23143.this, locationPermissions, 1);
                        // we'll handle the answer in "onRequestPermissionsResult"
                    } else {
                        // display a dialog with "OK" button
                        String message = getString(R.string.location_permission_request);
                        // One listener serves both buttons: Cancel denies the page, OK requests
                        // both permissions again with code 1.
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() { // our listener for the OK button

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;

                                    case DialogInterface.BUTTON_POSITIVE:
                                        // requesting permissions one more time
                                        ActivityCompat.requestPermissions(Html23143.this, locationPermissions, 1);
                                        break;

                                }
                            }

                        };

                        // Dismissing the dialog with back or an outside tap denies the page, as
                        // Cancel does.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(final DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Html23143.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, okListener)
                                .setNegativeButton(android.R.string.cancel, okListener);

                        alertDialogBuilder.setOnCancelListener(cancelListener);

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
            }
        }
    }
}
