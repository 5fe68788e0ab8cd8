// Stand-in for the ads SDK's flag defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.AdConfigProvider;

public final class AdFlags {

    public static final String BACKGROUND_INIT = "init_on_bg_thread";

    public static void load(Context context) {
        AdConfigProvider.instance.flags.put(BACKGROUND_INIT, false);
    }
}
