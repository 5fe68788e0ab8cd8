// Stand-in for the ads SDK's initialization task.
package adclient;

import android.content.Context;

public final class AdInitRunnable implements Runnable {

    public final AdSettingsManager manager;
    public final Context context;
    public final int mode;

    public AdInitRunnable(AdSettingsManager manager, Context context, int mode) {
        this.manager = manager;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
