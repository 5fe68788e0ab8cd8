// Stand-in for the ads SDK's banner ad request.
package adsdk;

import helpers.InitHelper;

public final class BannerRequest {

    public final InitHelper builder;

    public BannerRequest(InitHelper builder) {
        this.builder = builder;
    }
}
