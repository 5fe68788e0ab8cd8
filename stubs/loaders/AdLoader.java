// Stand-in for the ads SDK's full-screen ad loader: there is no ad server.
package loaders;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.internal.ads.AdLog;

public final class AdLoader {

    public final int mode;
    public final boolean loaded;
    public Activity activity;
    public Handler handler;

    public AdLoader(int mode, boolean loaded) {
        this.mode = mode;
        this.loaded = loaded;
    }

    public void load(Activity activity) {
        AdLog.info("No full-screen ad loaded for " + activity.getLocalClassName() + ": no ad server");
    }
}
