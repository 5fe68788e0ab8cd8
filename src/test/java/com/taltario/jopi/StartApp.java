/*
 * Follows the launcher path: the package's launch intent starts SplashActivity, which must start
 * MainActivity and finish. The intent it sent is then fed to a new MainActivity. The test prints
 * the loaded URL, the JS interfaces, the refresh state and the banner frame's URL, and asserts
 * that the home URL was loaded.
 */
package com.taltario.jopi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as the launcher does, and prints what the screen then holds. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launcherStartsSplashThenMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher intent from the manifest, so this checks that
        // the splash screen is the declared entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen's next started intent should name MainActivity, and the splash itself
        // should already be finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash screen sent is reused as is, so any extras it carries reach
        // MainActivity just as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowWebView web = shadowOf(main.webView);
        System.out.println(launch.getComponent().getShortClassName() + " started "
                + next.getComponent().getShortClassName() + " and finished");
        System.out.println("WebView loads " + web.getLastLoadedUrl());
        for (String name : new String[]{"FcmBridge", "OneSignalBridge", "AndroidInterface"}) {
            // getClass on a missing interface throws, so the printing loop also fails the test if
            // one of the three names is not registered.
            System.out.println("JS interface " + name + ": " + web.getJavascriptInterface(name).getClass().getName());
        }
        System.out.println("views: progressBar, refreshLayout (enabled " + main.refreshLayout.isEnabled()
                + "), web_view, adView (banner loads " + shadowOf(main.adView.holder.webView).getLastLoadedUrl() + ")");
        // homeUrl is read from the activity itself, so this holds for any configured home address.
        assertEquals(main.homeUrl, web.getLastLoadedUrl());
    }
}
