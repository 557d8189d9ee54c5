/*
 * Resolves the package's launch intent to its activity class, builds that activity with the launch
 * intent, and prints the class name, action bar title, the WebView's last loaded URL, each ad
 * slot's text and each menu item's title.
 */
package com.mellazo.book.ar.adabalzfaffyalsunah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would and prints what its screen shows. Run by the README's start
 * command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the main activity's component; its class is loaded by name so
        // the entry screen isn't written in here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Menu menu = shadowOf(activity).getOptionsMenu();

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + activity.getActionBar().getTitle());
        // Assumes the entry screen holds a WebView with id webView1 and an ad layout whose
        // children are TextViews; otherwise the casts or lookups throw.
        System.out.println("WebView loaded: " + shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        ViewGroup ad = activity.findViewById(R.id.contentAdLayout);
        for (int i = 0; i < ad.getChildCount(); i++) {
            System.out.println("Ad slot: " + ((TextView) ad.getChildAt(i)).getText());
        }
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }
}
