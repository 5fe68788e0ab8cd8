// Stand-in for the ads SDK's ad event listener: logs each event.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdError;
import com.google.android.gms.internal.ads.AdLog;

public final class AdListenerProxy {

    public void onFailed(AdError error) throws RemoteException {
        AdLog.info("Ad failed: " + error);
    }

    public void onFailedWithCode(int code) throws RemoteException {
        AdLog.info("Ad failed with code " + code);
    }

    public void onResized() throws RemoteException {
        AdLog.info("Ad resized");
    }

    public void onClicked() throws RemoteException {
        AdLog.info("Ad clicked");
    }

    public void onLeftApplication() throws RemoteException {
        AdLog.info("Ad left the application");
    }
}
