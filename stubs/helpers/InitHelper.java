// Stand-in for the ads SDK's start-up helper and request builder.
package helpers;

import com.google.android.gms.internal.ads.AdLog;

public final class InitHelper {

    public final Object owner;
    public final int mode;

    public InitHelper(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public InitHelper(int mode) {
        this(null, mode);
    }

    public void start() {
        AdLog.info("Ads SDK background start-up");
    }
}
