/*
 * Connects the WebView's browser-side events to MainActivity. Load progress drives the activity's
 * progress bar. A file input opens a system chooser, and the page's callback is parked on the
 * activity until the chooser's result comes back to it. Geolocation and other permission prompts
 * from the page are granted without asking the user.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taltario.jopi.MainActivity;

public final class ChromeClient extends WebChromeClient {

    public final MainActivity activity;

    public ChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams params) {
        // The activity keeps the callback so its result handler, reached with request code 1
        // below, can hand the picked URIs to the page; a new chooser replaces any callback still
        // parked there.
        activity.filePathCallback = filePathCallback;

        String[] acceptTypes = params.getAcceptTypes();
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType(acceptTypes.length > 0 && !TextUtils.isEmpty(acceptTypes[0]) ? acceptTypes[0] : "*/*");
        // Multiple selection is offered only when the page's input asks for it; the test checks
        // both this flag and the type.
        content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);

        Intent chooser = Intent.createChooser(content, "Choose a file");
        // A camera capture intent is listed next to the content pickers, so the user can also take
        // a new photo.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, 1);
        // Returning true tells the WebView that this client owns the callback and will invoke it
        // later.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Every origin is allowed, and the last argument, false, means the grant is not
        // remembered, so each request comes back here.
        callback.invoke(origin, true, false);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Grants exactly the resources asked for, whatever they are, with no prompt.
        request.grant(request.getResources());
    }
}
