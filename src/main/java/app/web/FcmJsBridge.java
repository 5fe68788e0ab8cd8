/*
 * Lets page JavaScript read the token field, which is null until Java code assigns it.
 */
package app.web;

import android.webkit.JavascriptInterface;

public final class FcmJsBridge {

    public String token;

    @JavascriptInterface
    public String getToken() {
        return token;
    }
}
