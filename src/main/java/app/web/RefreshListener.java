/*
 * Serves two roles for MainActivity. A pull-to-refresh gesture reloads the WebView. When a
 * push-token TokenTask completes, a successful result is stored in activity.fcmToken, from which
 * TokenSetter later hands it to the page.
 */
package app.web;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltario.jopi.MainActivity;

import tasks.CompleteListener;
import tasks.TokenTask;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, CompleteListener {

    public final MainActivity activity;

    public RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }

    @Override
    public void onComplete(TokenTask task) {
        if (!task.isSuccessful()) {
            Log.w("FCM", "Fetching FCM registration token failed");
            // On failure fcmToken keeps its earlier value, possibly null, in which case
            // TokenSetter sends nothing to the page.
            return;
        }
        activity.fcmToken = task.getResult();
    }
}
