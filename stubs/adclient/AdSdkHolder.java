// Stand-in for the ads SDK's holder of shared helpers.
package adclient;

import com.google.android.gms.internal.ads.DisplayUtil;

public final class AdSdkHolder {

    public static final AdSdkHolder instance = new AdSdkHolder();

    public final DisplayUtil displayUtil = new DisplayUtil();
}
