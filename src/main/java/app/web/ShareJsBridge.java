/*
 * Gives page JavaScript a share call that builds a plain-text ACTION_SEND intent and opens the
 * system share sheet for it.
 */
package app.web;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.taltario.jopi.MainActivity;

public final class ShareJsBridge {

    /**
     * This must be set before the page can call shareContent, since the method starts the chooser
     * from it.
     */
    public MainActivity activity;

    @JavascriptInterface
    public void shareContent(String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        String body = TextUtils.isEmpty(text) ? url : TextUtils.isEmpty(url) ? text : text + "\n" + url;
        if (!TextUtils.isEmpty(body)) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        // The title is used both as the subject and as the chooser heading; a null title leaves
        // the chooser without one.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
