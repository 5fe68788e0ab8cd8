// Stand-in for the ads SDK's banner ad request.
package com.google.android.gms.ads;

import helpers.InitHelper;

public final class AdRequest {

    public final InitHelper builder;

    public AdRequest(InitHelper builder) {
        this.builder = builder;
    }
}
