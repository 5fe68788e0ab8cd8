/*
 * Robolectric tests that start MainActivity and drive its WebView clients, dialogs, bridges and ad
 * frame directly. They check what the activity loads, launches and logs. Each test first calls
 * start, which builds the activity through setup and fills the shared controller and activity
 * fields that the helpers read. Looper-driven work, such as posted Runnables and dialog clicks,
 * needs idle or idleFor before its effect can be asserted.
 */
package com.taltario.jopi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import app.web.OneSignalJsBridge;
import app.web.ShareJsBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start and read by every helper, so each test must call start before anything else.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup runs create, start and resume, so the home page or deep link is already loaded when
     * this returns.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Intents launched during startup are cleared here, so getNextStartedActivity later
        // returns only what the test itself triggered.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private ShadowWebView web() {
        return shadowOf(activity.webView);
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Runs every task already queued on the main looper, but not tasks delayed into the future.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the positive button of the most recent dialog, then idles so posted work such as
     * recreate or finish takes effect. The dialog is returned so its title can still be read
     * afterwards.
     */
    private static AlertDialog clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static WebResourceRequest request(String url) {
        return request(url, true);
    }

    /**
     * Only the URL and the main-frame flag vary. Passing false models a subresource such as an
     * image, which the ad frame's error handling is expected to ignore.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * At launch the test expects the home URL to be loaded with JavaScript on and three JS
     * interfaces registered. It also expects a non-empty OneSignal user id, the primary color on
     * the status bar, camera and notification permissions among those requested, and mixed content
     * refused.
     */
    @Test
    public void homePageLoadsWithBridgesColourAndPermissions() {
        start();
        assertEquals("https://webapp.example/", web().getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web().getJavascriptInterface("FcmBridge") != null);
        assertTrue(web().getJavascriptInterface("AndroidInterface") != null);
        String userId = ((OneSignalJsBridge) web().getJavascriptInterface("OneSignalBridge")).getUserId();
        assertFalse(userId == null || userId.isEmpty());
        assertEquals(activity.getColor(R.color.colorPrimary), activity.getWindow().getStatusBarColor());
        // containsAll lets the activity ask for more permissions than these two without failing
        // the test.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }

    /**
     * Deep links load only on https for the home host or one of its subdomains, both at start and
     * through onNewIntent. Rejected links leave the current page unchanged.
     */
    @Test
    public void deepLinksOpenOnlyTheHomeHost() {
        start(view("https://webapp.example/news"));
        assertEquals("https://webapp.example/news", web().getLastLoadedUrl());
        controller.newIntent(view("https://m.webapp.example/item/7"));
        assertEquals("https://m.webapp.example/item/7", web().getLastLoadedUrl());
        // This host ends in "webapp.example" but is not a subdomain of it, so a bare suffix check
        // would wrongly accept it; the test expects it to be ignored, like the ftp link below.
        controller.newIntent(view("https://evilwebapp.example/"));
        controller.newIntent(view("ftp://webapp.example/file"));
        assertEquals("https://m.webapp.example/item/7", web().getLastLoadedUrl());

        // A new activity whose launch link has a foreign host falls back to the home page.
        start(view("https://other.example/"));
        assertEquals("https://webapp.example/", web().getLastLoadedUrl());
    }

    /**
     * With no network the activity loads nothing and shows a dialog whose positive button
     * recreates the activity.
     */
    @Test
    public void noConnectionShowsDialogWhoseTryAgainStartsOver() {
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device look offline to the activity's
        // connection check.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertNull(web().getLastLoadedUrl());
        AlertDialog dialog = clickPositive();
        assertEquals("No internet connection available", title(dialog));
        // After recreate the controller holds a new instance, which is how the test sees that the
        // screen started over.
        assertTrue(controller.get() != activity);
    }

    /**
     * Non-web schemes are sent to other apps as ACTION_VIEW intents and the WebView stays put.
     * Home-host pages load inside, and intent: URLs are parsed into a targeted intent. A scheme
     * with no app installed is still reported as handled.
     */
    @Test
    public void outsideLinksLeaveTheAppAndOthersLoadInside() {
        start();
        WebViewClient client = web().getWebViewClient();
        for (String url : new String[]{"tel:+100200300", "mailto:a@webapp.example", "whatsapp://send?text=hi"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(url)));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
            assertEquals("https://webapp.example/", web().getLastLoadedUrl());
        }
        client.shouldOverrideUrlLoading(activity.webView, request("https://webapp.example/about"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://webapp.example/about", web().getLastLoadedUrl());

        client.shouldOverrideUrlLoading(activity.webView,
                request("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        Intent parsed = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.scanner", parsed.getPackage());
        assertEquals("zxing://scan/", parsed.getDataString());
        // an app that is not installed leaves the page where it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no app resolves the intent, so this
        // checks that the failure is caught and the URL still counts as handled.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tg://resolve?domain=jopi")));
        assertEquals("https://webapp.example/about", web().getLastLoadedUrl());
    }

    /**
     * Page start shows the progress bar, Chrome progress values fill it, and page finish hides it
     * and stops the refresh spinner. Shortly after that, the known token is evaluated in the page.
     */
    @Test
    public void pageProgressShowsBarThenHandsTokenToPage() {
        start();
        WebViewClient client = web().getWebViewClient();
        client.onPageStarted(activity.webView, "https://webapp.example/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web().getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());

        activity.fcmToken = "known-token";
        activity.refreshLayout.setRefreshing(true);
        client.onPageFinished(activity.webView, "https://webapp.example/");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.refreshLayout.isRefreshing());
        // idleFor advances the looper clock and runs tasks that fall due within 800 ms, so the
        // token script is expected to be posted with a delay of at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("if(window.onNativeToken){ window.onNativeToken('known-token'); }",
                web().getLastEvaluatedJavascript());
    }

    /**
     * The token result from FirebaseMessaging is expected in activity.fcmToken only after the main
     * looper idles, so the completion listener runs there.
     */
    @Test
    public void pushTokenReachesActivityOnMainLooper() {
        start();
        idle();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), activity.fcmToken);
    }

    /**
     * A pull-to-refresh gesture should reload the WebView exactly once.
     */
    @Test
    public void pullToRefreshReloads() throws Exception {
        start();
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection; a rename of that field in the library would break this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.refreshLayout)).onRefresh();
        assertEquals(1, web().getReloadInvocations());
    }

    @Test
    public void webShareOpensShareSheet() {
        start();
        ShareJsBridge bridge = (ShareJsBridge) web().getJavascriptInterface("AndroidInterface");
        bridge.shareContent("Title", "Look at this", "https://webapp.example/p/1");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look at this\nhttps://webapp.example/p/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A main-frame load error blanks the page and shows a dialog whose positive button loads the
     * failed URL again.
     */
    @Test
    public void loadErrorShowsDialogWhoseTryAgainReloads() {
        start();
        String url = "https://webapp.example/broken";
        web().getWebViewClient().onReceivedError(activity.webView, request(url), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // The page is replaced with about:blank before the dialog appears, so the failed page is
        // no longer shown.
        assertEquals("about:blank", web().getLastLoadedUrl());
        AlertDialog dialog = clickPositive();
        assertEquals("Oops! Something went wrong", title(dialog));
        assertEquals(url, web().getLastLoadedUrl());
    }

    /**
     * With history and a focused WebView, back goes back a page and shows no dialog. With no
     * history, back shows the EXIT dialog, which has primary-colored buttons and whose positive
     * button finishes the activity.
     */
    @Test
    public void backGoesBackElseAsksToExit() throws Exception {
        start();
        web().pushEntryToHistory("https://webapp.example/");
        web().pushEntryToHistory("https://webapp.example/second");
        // the real WebView takes focus when the page is touched; Robolectric's leaves focus to its provider
        Method gainFocus = View.class.getDeclaredMethod("handleFocusGainInternal", int.class, Rect.class);
        gainFocus.setAccessible(true);
        gainFocus.invoke(activity.webView, View.FOCUS_DOWN, null);
        activity.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clearing the shadow's history makes canGoBack false, which sends the next back press to
        // the exit dialog.
        activity.webView.clearHistory();
        activity.onBackPressed();
        AlertDialog dialog = clickPositive();
        assertEquals("EXIT", title(dialog));
        // The color comes from DialogShowListener, and it can only be read here because the dialog
        // has been shown.
        assertEquals(activity.getColor(R.color.colorPrimary),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        assertTrue(activity.isFinishing());
    }

    /**
     * Files picked in the chooser reach the page's callback. Several picks come from ClipData, one
     * pick from the intent's data, and an empty result or a cancel gives null. The callback is
     * used once only.
     */
    @Test
    public void fileUploadHandsPickedFilesToPage() {
        start();
        // A result that arrives before any chooser was opened must be ignored without failing.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        WebChromeClient chrome = web().getWebChromeClient();
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };

        assertTrue(chrome.onShowFileChooser(activity.webView, callback, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", content.getType());
        assertTrue(content.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri a = Uri.parse("content://media/1");
        Uri b = Uri.parse("content://media/2");
        ClipData clip = ClipData.newRawUri("files", a);
        clip.addItem(new ClipData.Item(b));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult sends the result back through onActivityResult with the request code the
        // chooser was started with; the ClipData items a and b arrive in that order as {a, b}.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{a, b}, received[0]);

        // The same chooser intent is reused to deliver each further result; each call to
        // onShowFileChooser first parks the callback again.
        chrome.onShowFileChooser(activity.webView, callback, params);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, received[0]);

        // An OK result with neither ClipData nor data gives null, not an empty array.
        chrome.onShowFileChooser(activity.webView, callback, params);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertNull(received[0]);

        // The callback is preset to {a} so the test can see the cancel overwrite it with null.
        chrome.onShowFileChooser(activity.webView, callback, params);
        received[0] = new Uri[]{a};
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
        received[0] = new Uri[]{a};
        // A second result after the cancel leaves {a} untouched, which shows that the parked
        // callback was cleared after its one use.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{a}, received[0]);
    }

    /**
     * A WebView download should queue exactly one DownloadManager request for the original URL.
     */
    @Test
    public void downloadIsEnqueued() {
        start();
        String url = "https://webapp.example/files/report.pdf";
        web().getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=report.pdf",
                "application/pdf", 1024);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(0));
        assertEquals(Uri.parse(url), request.getUri());
    }

    @Test
    public void adBannerFollowsItsAdFrame() {
        start();
        WebView frame = activity.adView.holder.webView;
        WebViewClient ad = shadowOf(frame).getWebViewClient();
        assertTrue(ad.shouldOverrideUrlLoading(frame, request("gmsg://adResized?height=50")));
        // The height is read as dp and converted with the display density; for example, 50 at
        // density 2.0 gives a height of 100 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density),
                activity.adView.getLayoutParams().height);
        ad.shouldOverrideUrlLoading(frame, request("gmsg://noAdLoaded"));
        assertEquals(0, activity.adView.getLayoutParams().height);

        assertTrue(ad.shouldOverrideUrlLoading(frame, request("https://shop.example/offer")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://shop.example/offer", started.getDataString());
        // URLs under the ad holder's base URL return false, so the frame itself loads them.
        assertFalse(ad.shouldOverrideUrlLoading(frame, request(activity.adView.holder.getBaseUrl() + "frame")));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // As on the main page, a link with no app installed is still reported as handled rather
        // than failing.
        assertTrue(ad.shouldOverrideUrlLoading(frame, request("market://details?id=com.example.shop")));

        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        };
        ShadowLog.clear();
        // Errors on subresources, such as this image, must write nothing under the "Ads" log tag.
        ad.onReceivedError(frame, request("https://ads.example/pixel.png", false), error);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        ad.onReceivedError(frame, request(activity.adView.holder.getBaseUrl()), error);
        // Index 1 means another "Ads" entry is expected first; the logged code is 0, not the
        // WebView error code passed in.
        assertEquals("Ad failed with code 0", ShadowLog.getLogsForTag("Ads").get(1).msg);
    }

    /**
     * A URL saved in the instance state is loaded again when a new activity is created from that
     * state.
     */
    @Test
    public void savedUrlIsLoadedAgainOnRestore() {
        start(view("https://webapp.example/saved"));
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The rebuilt activity gets no deep-link intent, so the saved state alone must bring back
        // the URL.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertEquals("https://webapp.example/saved", shadowOf(restored.webView).getLastLoadedUrl());
    }
}
