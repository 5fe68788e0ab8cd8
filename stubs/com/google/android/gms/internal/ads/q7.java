// Stand-in for the ads SDK's flag defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.AdConfigProvider;

public final class q7 {

    public static final String J9 = "init_on_bg_thread";

    public static void a(Context context) {
        AdConfigProvider.instance.flags.put(J9, false);
    }
}
