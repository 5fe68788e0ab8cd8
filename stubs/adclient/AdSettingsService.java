// Stand-in for the ads SDK's settings service: keeps what it is given.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Al;
import com.google.android.gms.internal.ads.va;

public final class AdSettingsService {

    public Al callback;
    public va provider;

    public void registerCallback(Al callback) throws RemoteException {
        this.callback = callback;
    }

    public void setProvider(va provider) throws RemoteException {
        this.provider = provider;
    }
}
