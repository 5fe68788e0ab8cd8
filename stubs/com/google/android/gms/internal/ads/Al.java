// Stand-in for the ads SDK's settings callback value.
package com.google.android.gms.internal.ads;

public final class Al {

    public final Object owner;
    public final int mode;

    public Al(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
}
