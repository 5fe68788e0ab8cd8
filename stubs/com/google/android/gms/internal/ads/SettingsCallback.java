// Stand-in for the ads SDK's settings callback value.
package com.google.android.gms.internal.ads;

public final class SettingsCallback {

    public final Object owner;
    public final int mode;

    public SettingsCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
}
