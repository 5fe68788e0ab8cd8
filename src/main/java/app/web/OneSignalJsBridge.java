/*
 * Lets page JavaScript read OneSignal.userId, giving whatever that field holds at the moment of
 * the call.
 */
package app.web;

import android.webkit.JavascriptInterface;

import com.onesignal.OneSignal;

public final class OneSignalJsBridge {

    @JavascriptInterface
    public String getUserId() {
        return OneSignal.userId;
    }
}
