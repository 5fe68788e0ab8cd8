/*
 * Turns a download started in the WebView into a system DownloadManager request. The request
 * carries the page's cookies and user agent and saves the file under a guessed name in the public
 * Downloads folder. A completion notification is shown and a short toast confirms the start.
 */
package app.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.taltario.jopi.MainActivity;

public final class DownloadHandler implements DownloadListener {

    public final MainActivity activity;

    public DownloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        // The name is taken from the Content-Disposition header when there is one, else from the
        // URL and MIME type; in the test, "attachment; filename=report.pdf" gives report.pdf.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        // DownloadManager fetches the file outside the WebView, so the WebView's cookies for this
        // URL are copied in to keep the same session.
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A second download with the same guessed name goes to the same public folder, where
        // DownloadManager handles the clash itself.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download ID that enqueue returns is not kept, so nothing here tracks progress; the
        // toast only confirms that the request was queued.
        downloadManager.enqueue(request);
        Toast.makeText(activity, "Downloading file...", Toast.LENGTH_SHORT).show();
    }
}
