package app.web;

import android.webkit.JavascriptInterface;

import com.onesignal.e1_2;

public final class OneSignalJsBridge {

    @JavascriptInterface
    public String getUserId() {
        return e1_2.userId;
    }
}
