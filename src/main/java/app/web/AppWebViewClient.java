package app.web;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.net.URISyntaxException;

import com.google.android.gms.internal.ads.AdDataException;
import com.google.android.gms.internal.ads.AdError;
import com.google.android.gms.internal.ads.AdLog;
import com.google.android.gms.internal.ads.DisplayUtil;
import com.taltario.jopi.MainActivity;

import adweb.AdViewHolder;

import adclient.AdListenerProxy;

public final class AppWebViewClient extends WebViewClient {

    /**
     * Picks the branch in every callback; no value other than 0 or 1 is handled specially, so any
     * other value behaves like a plain WebViewClient.
     */
    public final int mode;
    /**
     * Must be a MainActivity when mode is 0 and an AdViewHolder when mode is 1, because the
     * callbacks cast it without checking.
     */
    public final Object owner;

    public AppWebViewClient(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {

        // Only mode 0 is handled in this overload; mode 1 goes to the default, which delegates to
        // the String overload below, so ad links are still handled there.
        switch (mode) {
            case 0:
                // MainActivity logic
                Uri uri = request.getUrl();
                String url = uri.toString();

                // Each prefix is matched on the raw URL text, so the check is case-sensitive and a
                // link with different casing stays in the web view.
                if (
                        url.startsWith("tg:") ||
                                url.startsWith("whatsapp:") ||
                                url.startsWith("https://api.whatsapp.com/") ||
                                url.startsWith("https://www.instagram.com/") ||
                                url.startsWith("https://play.google.com/") ||
                                url.startsWith("tel:") ||
                                url.startsWith("fb:") ||
                                url.startsWith("fb-messenger:") ||
                                url.startsWith("mailto:") ||
                                url.startsWith("https://maps.google.com/") ||
                                url.startsWith("https://www.google.com/maps") ||
                                url.startsWith("https://maps.app.goo.gl/") ||
                                url.startsWith("geo:") ||
                                url.startsWith("google.navigation:") ||
                                url.startsWith("https://www.google.com/maps/dir/") ||
                                url.startsWith("https://www.google.com/maps/drive/") ||
                                url.startsWith("https://www.google.com/maps/place/") ||
                                url.startsWith("https://www.google.com/maps/search/") ||
                                url.startsWith("https://line.me/") ||
                                url.startsWith("upi://") ||
                                url.startsWith("phonepe://") ||
                                url.startsWith("gpay://") ||
                                url.startsWith("paytm://") ||
                                url.startsWith("paytmmp://") ||
                                url.startsWith("amazonpay://") ||
                                url.startsWith("intent://")
                ) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // Adding BROWSABLE and clearing component and selector leaves only the
                            // data and action to pick the target, so the page cannot name a
                            // specific activity inside any app.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        }
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException | URISyntaxException ignored) {
                        // no app takes this link: the page stays where it is
                    }
                    // True is returned even when no app took the link, so the web view never tries
                    // to load these schemes itself.
                    return true;
                }

                // Every other link is loaded by hand in the same view, and returning true stops
                // the web view from loading it a second time.
                view.loadUrl(url);
                return true;
            case 1:
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        switch (mode) {
            case 1: {
                // ad view logic
                AdViewHolder holder = (AdViewHolder) owner;
                // Pages under the holder's base URL return false, so the web view loads them
                // normally; only other URLs are treated as messages or clicks.
                if (url.startsWith(holder.getBaseUrl())) {
                    return false;
                }

                if (url.startsWith("gmsg://noAdLoaded")) {
                    // holder.listener is read again before each call, so a listener cleared during
                    // the first call is not called a second time.
                    AdListenerProxy listener = holder.listener;
                    if (listener != null) {
                        try {
                            listener.onFailed(AdError.create(3, null, null));
                        } catch (RemoteException e) {
                            AdLog.warn("#007 Could not call remote method.", e);
                        }
                    }
                    listener = holder.listener;
                    if (listener != null) {
                        try {
                            listener.onFailedWithCode(3);
                        } catch (RemoteException e) {
                            AdLog.warn("#007 Could not call remote method.", e);
                        }
                    }
                    // A height of 0 collapses the ad when nothing was loaded.
                    holder.setAdHeight(0);
                } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                    AdListenerProxy listener = holder.listener;
                    if (listener != null) {
                        try {
                            listener.onFailed(AdError.create(1, null, null));
                        } catch (RemoteException e) {
                            AdLog.warn("#007 Could not call remote method.", e);
                        }
                    }
                    listener = holder.listener;
                    if (listener != null) {
                        try {
                            listener.onFailedWithCode(0);
                        } catch (RemoteException e) {
                            AdLog.warn("#007 Could not call remote method.", e);
                        }
                    }
                    holder.setAdHeight(0);
                } else {
                    Context context = holder.context;
                    // The ad context is read once here and used both for the dp-to-pixel
                    // conversion and for starting the click activity.
                    if (url.startsWith("gmsg://adResized")) {
                        AdListenerProxy listener = holder.listener;
                        if (listener != null) {
                            try {
                                listener.onResized();
                            } catch (RemoteException e) {
                                AdLog.warn("#007 Could not call remote method.", e);
                            }
                        }
                        String height = Uri.parse(url).getQueryParameter("height");
                        int adHeight = 0;
                        if (!TextUtils.isEmpty(height)) {
                            try {
                                adHeight = DisplayUtil.dpToPx(context, Integer.parseInt(height));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        holder.setAdHeight(adHeight);
                    } else if (!url.startsWith("gmsg://")) {
                        // a click on the ad: notify and open the target outside the app
                        AdListenerProxy listener = holder.listener;
                        if (listener != null) {
                            try {
                                listener.onClicked();
                                // This reads holder.listener again instead of the local copy, and
                                // it runs only if onClicked did not throw.
                                holder.listener.onLeftApplication();
                            } catch (RemoteException e) {
                                AdLog.warn("#007 Could not call remote method.", e);
                            }
                        }
                        if (holder.clickProcessor != null) {
                            Uri uri = Uri.parse(url);
                            try {
                                // When processing throws, uri keeps the value parsed from the
                                // click, so the link opens unchanged.
                                uri = holder.clickProcessor.process(uri, context, null, null);
                            } catch (AdDataException e) {
                                AdLog.error("Unable to process ad data", e);
                            }
                            url = uri.toString();
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            // The ad context starts the activity, not the web view's context; with
                            // no app for the link, the click is dropped without an error.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
                // Every URL outside the base URL is consumed here, so the ad view itself only ever
                // navigates within that base.
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        switch (mode) {
            case 0:
                // MainActivity logic
                super.onPageStarted(view, url, favicon);

                // Callbacks run on the main thread after onCreate has returned, so progressBar has
                // been assigned by the time this runs.
                MainActivity activity = (MainActivity) owner;
                activity.progressBar.setVisibility(ProgressBar.VISIBLE);
                // Resetting to 0 on every start keeps the bar from showing the previous page's
                // progress.
                activity.progressBar.setProgress(0);

                break;
            case 1:
            default:
                super.onPageStarted(view, url, favicon);

        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        switch (mode) {
            case 0:
                // MainActivity logic
                super.onPageFinished(view, url);

                MainActivity activity = (MainActivity) owner;

                activity.progressBar.setVisibility(ProgressBar.GONE);
                activity.progressBar.setProgress(100);
                // Stops the pull-to-refresh spinner that RefreshListener set off, whether this
                // load came from a refresh or not.
                activity.refreshLayout.setRefreshing(false);

                // The token is sent two ways: a call to window.onNativeToken when the page defines
                // it, and a global variable the page can read later, so a page whose handler is
                // set up after this script still gets the token.
                if (activity.fcmToken != null) {

                    String js =
                            "if(window.onNativeToken){ window.onNativeToken('" +
                                    activity.fcmToken + "'); }";

                    activity.webView.evaluateJavascript(js, null);

                    activity.webView.evaluateJavascript(
                            "window.FcmTokenFromNative = '" + activity.fcmToken + "';",
                            null
                    );
                }

                // The main looper is used so the TokenSetter runs on the UI thread 800 ms after
                // the page finished.
                new Handler(Looper.getMainLooper()).postDelayed(new TokenSetter(activity, 1), 800);

                // navigator.share is filled in only where the page does not already have one; it
                // forwards title, text and url, with empty strings for any that are missing, to
                // the AndroidInterface bridge, and always resolves its promise, whatever the
                // bridge does.
                String shareOverride =
                        "if (typeof navigator.share === 'undefined') {" +
                                "  navigator.share = function(data) {" +
                                "    AndroidInterface.shareContent(" +
                                "      data.title || '', " +
                                "      data.text || '', " +
                                "      data.url || '' " +
                                "    );" +
                                "    return Promise.resolve();" +
                                "  };" +
                                "}";

                // This runs after every page load, because each new page gets a fresh navigator
                // object.
                view.evaluateJavascript(shareOverride, null);

                break;
            case 1:
            default:
                super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request,
                                WebResourceError error) {
        switch (mode) {
            case 1: {
                // ad view logic
                if (!request.isForMainFrame()) {
                    break;
                }
                AdViewHolder holder = (AdViewHolder) owner;
                AdListenerProxy listener = holder.listener;
                if (listener != null) {
                    try {
                        listener.onFailed(AdError.create(1, null, null));
                    } catch (RemoteException e) {
                        AdLog.warn("#007 Could not call remote method.", e);
                    }
                }
                listener = holder.listener;
                if (listener != null) {
                    try {
                        listener.onFailedWithCode(0);
                    } catch (RemoteException e) {
                        AdLog.warn("#007 Could not call remote method.", e);
                    }
                }
                // Mode 1 never calls super, so the older error overload below is not reached for
                // ad views from here.
                break;
            }
            default:
                // In mode 0 the default implementation forwards main-frame errors to the int
                // overload below, which shows the retry dialog.
                super.onReceivedError(webView, request, error);


        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
                                String failingUrl) {
        switch (mode) {
            case 0:

                // stopLoading is wrapped so that a failure here cannot keep the error dialog from
                // showing.
                try {
                    webView.stopLoading();
                } catch (Exception ignored) {
                }

                if (webView.canGoBack()) {
                    webView.goBack();
                }

                // about:blank is loaded after any goBack, so the view ends on an empty page behind
                // the dialog instead of the browser's error page.
                webView.loadUrl("about:blank");
                AlertDialog alertDialog = new AlertDialog.Builder((MainActivity) owner)
                        .create();
                alertDialog.setTitle("Oops! Something went wrong");
                alertDialog.setMessage("We couldn\u2019t load this content. Please check your internet connection and try again.");
                // The listener keeps the web view and the failing URL so that Try Again can reload
                // the page that failed.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again",
                        new RetryClickListener(0, webView, failingUrl));
                // With cancel and outside taps turned off, the dialog can be closed only through
                // its Try Again button.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                super.onReceivedError(webView, errorCode, description, failingUrl);
                break;
            case 1:
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }


}
