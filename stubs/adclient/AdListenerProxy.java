// Stand-in for the ads SDK's ad event listener: logs each event.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Gd;
import com.google.android.gms.internal.ads.eb;

public final class AdListenerProxy {

    public void onFailed(Gd error) throws RemoteException {
        eb.m("Ad failed: " + error);
    }

    public void onFailedWithCode(int code) throws RemoteException {
        eb.m("Ad failed with code " + code);
    }

    public void onResized() throws RemoteException {
        eb.m("Ad resized");
    }

    public void onClicked() throws RemoteException {
        eb.m("Ad clicked");
    }

    public void onLeftApplication() throws RemoteException {
        eb.m("Ad left the application");
    }
}
