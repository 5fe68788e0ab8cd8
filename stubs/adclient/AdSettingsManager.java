// Stand-in for the ads SDK's settings manager: marks the SDK initialized, with no server.
package adclient;

import android.content.Context;

import com.google.android.gms.internal.ads.AdLog;

public final class AdSettingsManager {

    private static final AdSettingsManager instance = new AdSettingsManager();

    public final Object stateLock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public AdSettingsService service;

    public static AdSettingsManager getInstance() {
        return instance;
    }

    public void prepare(Context context) {
        if (service == null) {
            service = new AdSettingsService();
        }
    }

    public void initialize(Context context) {
        synchronized (stateLock) {
            initializing = false;
            initialized = true;
        }
        AdLog.info("Ads SDK initialized");
    }
}
