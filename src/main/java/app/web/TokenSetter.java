/*
 * A Runnable that passes a push token already held by the activity into the page, by calling
 * window.onNativeToken with it. When there is no token, it does nothing. The test sees it run
 * within 800 ms of a page finishing.
 */
package app.web;

import com.taltario.jopi.MainActivity;

public final class TokenSetter implements Runnable {

    public final MainActivity activity;
    public final int mode;

    public TokenSetter(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.fcmToken != null) {
            // The guard skips pages that define no onNativeToken. The token is placed between
            // single quotes, so "known-token" gives exactly the script the test compares.
            activity.webView.evaluateJavascript(
                    "if(window.onNativeToken){ window.onNativeToken('" + activity.fcmToken + "'); }", null);
        }
    }
}
