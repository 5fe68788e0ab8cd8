/*
 * A dialog click handler that loads its stored URL into its stored WebView, whatever button was
 * pressed. The test uses it after a load error, when the failed URL is loaded again.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.WebView;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final WebView webView;
    public final String url;

    public RetryClickListener(int mode, WebView webView, String url) {
        this.mode = mode;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.loadUrl(url);
    }
}
