// Stand-in for the ads SDK's feature flags: every flag is off.
package com.google.android.gms.internal.ads;

public final class O7 {

    public static final O7 a = new O7();
    public static final O7 b = new O7();

    public Boolean r() {
        return false;
    }
}
