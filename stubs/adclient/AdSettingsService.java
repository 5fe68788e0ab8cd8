// Stand-in for the ads SDK's settings service: keeps what it is given.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.SettingsCallback;
import com.google.android.gms.internal.ads.SettingsProvider;

public final class AdSettingsService {

    public SettingsCallback callback;
    public SettingsProvider provider;

    public void registerCallback(SettingsCallback callback) throws RemoteException {
        this.callback = callback;
    }

    public void setProvider(SettingsProvider provider) throws RemoteException {
        this.provider = provider;
    }
}
