/*
 * Hosts the app's single web view, which loads a home page, or a deep link on the home host, and
 * wraps it with JavaScript bridges, a mode-0 AppWebViewClient, pull-to-refresh, a progress bar,
 * file uploads, downloads and a banner ad. onCreate checks the network first: with no active
 * network it only shows a retry dialog and leaves the web view unconfigured; otherwise it sets up
 * the web view, registers the bridges and the push token listener, then calls loadWebApp, which
 * sets the clients, starts the ads SDK once per process and loads the banner. The fields are
 * public because AppWebViewClient, the bridges and the listeners read and change them, such as
 * progressBar, refreshLayout, fcmToken and filePathCallback.
 */
package com.taltario.jopi;

import helpers.InitHelper;

import executors.MainThreadExecutor;

import loaders.AdLoader;

import tasks.TaskImpl;
import tasks.TaskRunners;
import tasks.TokenCompleteListener;
import tasks.TokenTask;

import app.web.AppWebViewClient;
import app.web.AdInitTimeout;
import app.web.BackgroundInitTask;
import app.web.ChromeClient;
import app.web.DialogClickListener;
import app.web.DialogShowListener;
import app.web.DownloadHandler;
import app.web.FcmJsBridge;
import app.web.OneSignalJsBridge;
import app.web.RefreshListener;
import app.web.ShareJsBridge;

import adclient.AdConfigProvider;
import adclient.AdInitRunnable;
import adclient.AdSettingsManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdInitFlag;
import com.google.android.gms.internal.ads.AdLog;
import com.google.android.gms.internal.ads.SettingsCallback;
import com.google.android.gms.internal.ads.SettingsProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;

public class MainActivity extends Activity {
    /**
     * Replaced by the launch link in onCreate when that link is on the same host, and used by
     * isAppUrl as the host that links must match.
     */
    public String homeUrl = "https://webapp.example/";

    /**
     * DEFAULT_VALUE is the constant 0, so both this flag and exitConfirm are always true:
     * pull-to-refresh is on and Back asks before leaving.
     */
    public final boolean refreshEnabled = DEFAULT_VALUE == 0;
    public final boolean exitConfirm = DEFAULT_VALUE == 0;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null until the token listener sets it; AppWebViewClient injects the token into each
     * finished page only once it is non-null.
     */
    public String fcmToken = null;

    public int counter=0;
    public WebView webView;

    public AdView adView;


    public SwipeRefreshLayout refreshLayout;

    public ProgressBar progressBar;
    /**
     * Set by the chrome client when a page opens a file chooser; onActivityResult answers it
     * exactly once and clears it, so a second result without a new chooser is ignored.
     */
    public ValueCallback filePathCallback;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null unless the result is OK and yields a URI, so any other result code hands null
        // to the page.
        Uri[] results = null;

        super.onActivityResult(requestCode, resultCode, intent);
        if (null == filePathCallback) return;
        if (resultCode == RESULT_CANCELED) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        } else if (resultCode == RESULT_OK) {
            ClipData clipData;
            String stringData;
            // A null intent makes these calls throw, which is caught here and leaves both values
            // null.
            try {
                clipData = intent.getClipData();
                stringData = intent.getDataString();
            } catch (Exception e) {
                clipData = null;
                stringData = null;
            }
            // Multiple selections arrive as ClipData, and each item's URI is passed on in order.
            if (clipData != null) {
                final int numSelectedFiles = clipData.getItemCount();
                results = new Uri[numSelectedFiles];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            } else {
                try {
                    // With no ClipData, a camera thumbnail in the "data" extra is saved to
                    // MediaStore and its new content URI is used; if this fails, stringData keeps
                    // the intent's data string, and if both are missing the page gets null.
                    Bitmap cam_photo = (Bitmap) intent.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    cam_photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    stringData = MediaStore.Images.Media.insertImage(getContentResolver(), cam_photo, null, null);
                } catch (Exception ignored) {
                }
                if (stringData != null) {
                    results = new Uri[]{Uri.parse(stringData)};
                }
            }
        }

        // The callback is always answered and then cleared, so the page's file input is never left
        // waiting.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public final void onBackPressed() {
        // Back moves through web history only while the web view has focus; otherwise it goes to
        // the exit dialog.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else if (exitConfirm) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("EXIT").setMessage("Are you sure you want to close this app?");
            builder.setPositiveButton("Yes", new DialogClickListener(this, 1));
            builder.setNegativeButton("No", null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(dialog));
            dialog.show();
        } else {
            finish();
        }

    }


    @SuppressLint({"SetJavaScriptEnabled", "DiscouragedApi"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The same InitHelper instance is handed to the background thread, so anything it sets up
        // runs in parallel with the rest of onCreate.
        InitHelper initHelper = new InitHelper(this, 2);

        Thread t = new Thread(new BackgroundInitTask(initHelper, 0));
        t.start();

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network; the web view is then
        // only looked up, with no settings, bridges or page, and the dialog's listener decides
        // what happens next.
        if (activeNetwork == null) {
            Log.d("a", "no internet connection");
            setContentView(R.layout.activity_main);

            new AlertDialog.Builder(this)
                    .setCancelable(false).setTitle("No internet connection available")
                    .setMessage("Check your internet connection and try again.")
                    .setPositiveButton("Try Again", new DialogClickListener(this, 0)).show();

            webView = findViewById(R.id.web_view);

        } else {
            // Both branches only log; a network that exists but is not connected still goes on to
            // load the page.
            if (activeNetwork.isConnected()) {
                Log.d("a", " internet connection available...");
            } else {
                Log.d("a", " internet connection");
            }

            webView = findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // The user agent is rebuilt from the device's release and model so the site sees a
            // mobile Chrome browser instead of the default web view string.
            webView.getSettings().setUserAgentString(
                    "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL + ") " +
                            "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.5993.90 Mobile Safari/537.36"
            );

            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            Uri data = getIntent().getData();
            // A launch link replaces the home page only when isAppUrl accepts it, so links to
            // other hosts cannot change what the app opens.
            if (data != null && isAppUrl(data)) {
                homeUrl = data.toString();
            }
            FcmJsBridge fcmJsBridge = new FcmJsBridge();
            fcmJsBridge.token = "";
            // Bridges are added before loadWebApp loads the first page, so the page sees them from
            // its first load.
            webView.addJavascriptInterface(fcmJsBridge, "FcmBridge");

            // register a completion listener for the FCM token
            TokenTask tokenTask = FirebaseMessaging.getInstance().getToken();
            RefreshListener tokenListener = new RefreshListener(this);
            TaskImpl taskImpl = (TaskImpl) tokenTask;
            MainThreadExecutor mainExecutor = TaskRunners.mainThread;
            TokenCompleteListener completeListener = new TokenCompleteListener(mainExecutor, tokenListener);
            // The listener is added to the task's list and dispatchListeners is called right away,
            // so a token that is already available is still delivered, on the main thread.
            taskImpl.listeners.add(completeListener);
            taskImpl.dispatchListeners();

            webView.addJavascriptInterface(new OneSignalJsBridge(), "OneSignalBridge");
            ShareJsBridge shareJsBridge = new ShareJsBridge();
            shareJsBridge.activity = this;
            // AndroidInterface is the name the navigator.share script injected by AppWebViewClient
            // calls into, so the two names must stay the same.
            webView.addJavascriptInterface(shareJsBridge, "AndroidInterface");
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);


            loadWebApp();

        }



        // Runs in both network branches, after the web view is set up; the client's callbacks
        // arrive only after onCreate returns, so the progress bar is set by then.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnabled(refreshEnabled);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);

        // grant permission
        if (
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED ||
                        checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED
        ) {
            Log.d("permission", "Some permissions denied - requesting them");
            String[] permissionRequest = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.RECORD_AUDIO
            };
            requestPermissions(permissionRequest, 1);
        }

        webView.setDownloadListener(new DownloadHandler(this));


    }

    /**
     * Called only from the connected branch of onCreate, after the bridges are registered.
     */
    private void loadWebApp(){
        webView.loadUrl(homeUrl);
        webView.setWebViewClient(new AppWebViewClient(this, 0));
        webView.setWebChromeClient(new ChromeClient(this));
        AdLoader adLoader = new AdLoader(1, false);
        adLoader.activity = this;

        // initialize the ads SDK only once
        AdSettingsManager settingsManager = AdSettingsManager.getInstance();
        boolean startInit;
        // The check and the set of initializing happen under one lock, so only the first activity
        // in the process starts the SDK, and later calls skip it, even while the first one is
        // still running.
        synchronized (settingsManager.stateLock) {
            startInit = !settingsManager.initializing && !settingsManager.initialized;
            if (startInit) {
                settingsManager.initializing = true;
            }
        }
        if (startInit) {
            synchronized (settingsManager.settingsLock) {
                try {
                    settingsManager.prepare(this);
                    settingsManager.service.registerCallback(new SettingsCallback(settingsManager, 1));
                    settingsManager.service.setProvider(new SettingsProvider());
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                AdFlags.load(this);
                // The SDK is set up on the general background executor only when both flags allow
                // it; otherwise on the single background executor when that flag and the config
                // flag are set, and otherwise on this thread.
                if (AdInitFlag.ON_BG_THREAD.get() && (Boolean) AdConfigProvider.instance.flags.get(AdFlags.BACKGROUND_INIT)) {
                    AdLog.info("Initializing on bg thread");
                    AdExecutors.BACKGROUND.execute(new AdInitRunnable(settingsManager, this, 0));
                } else if (AdInitFlag.ON_SINGLE_BG_THREAD.get()) {
                    if ((Boolean) AdConfigProvider.instance.flags.get(AdFlags.BACKGROUND_INIT)) {
                        AdExecutors.SINGLE_BACKGROUND.execute(new AdInitRunnable(settingsManager, this, 1));
                    } else {
                        AdLog.info("Initializing on calling thread");
                        settingsManager.initialize(this);
                    }
                } else {
                    AdLog.info("Initializing on calling thread");
                    settingsManager.initialize(this);
                }
            }
        }

        Handler handler = new Handler();
        // The same Handler is stored on the loader and used to post its timeout, so the loader can
        // later remove that callback.
        adLoader.handler = handler;
        handler.postDelayed(new AdInitTimeout(adLoader, 0), 5000000L);


        // Banner Ad
        adView = findViewById(R.id.adView);

        AdRequest request = new AdRequest(new InitHelper(19));

        // The banner loads in both network states only if loadWebApp runs, so it loads only when a
        // network was found.
        adView.loadAd(request);

        int statusBarColor = getResources().getColor(R.color.colorPrimary);
        getWindow().setStatusBarColor(statusBarColor);
        // Weighted brightness from 0 to 1: a white colorPrimary gives 1, and 1 - 1 = 0 < 0.5
        // selects dark status bar icons; black gives 0, and 1 - 0 = 1 keeps the default light
        // icons, so the switch happens once luminance is above 0.5.
        double luminance =
                (0.299 * Color.red(statusBarColor) +
                        0.587 * Color.green(statusBarColor) +
                        0.114 * Color.blue(statusBarColor)) / 255;

        if (1 - luminance < 0.5) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {

        // adView is set only by loadWebApp, so it is null when the app started without a network.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Links that reach an already running activity are loaded only when they pass the same
        // host check as the launch link.
        if (data != null && isAppUrl(data)) {
            webView.loadUrl(data.toString());
        }
    }

    /**
     * Accepts only http or https links whose host equals the home host or is a subdomain of it,
     * ignoring case: with home host webapp.example, m.webapp.example passes, while
     * otherwebapp.example fails because it does not end with ".webapp.example".
     */
    private boolean isAppUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String homeHost = Uri.parse(homeUrl).getHost();
        // A link with no host, such as mailto:, or a homeUrl with none is rejected.
        if (host == null || homeHost == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        homeHost = homeHost.toLowerCase(java.util.Locale.ROOT);
        return host.equals(homeHost) || host.endsWith("." + homeHost);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the current URL is saved, not the web view's history, so a restored activity starts
        // with a fresh history at that page.
        outState.putString("currentUrl", webView.getUrl());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String restoredUrl = savedInstanceState.getString("currentUrl");
        webView.loadUrl(restoredUrl);
    }



}
