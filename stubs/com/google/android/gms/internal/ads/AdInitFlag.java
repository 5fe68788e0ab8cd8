// Stand-in for the ads SDK's feature flags: every flag is off.
package com.google.android.gms.internal.ads;

public final class AdInitFlag {

    public static final AdInitFlag ON_BG_THREAD = new AdInitFlag();
    public static final AdInitFlag ON_SINGLE_BG_THREAD = new AdInitFlag();

    public Boolean get() {
        return false;
    }
}
