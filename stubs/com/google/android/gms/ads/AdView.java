// Stand-in for the ads SDK's banner view: loads the ad frame with the app's AppWebViewClient, no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adweb.AdViewHolder;
import app.web.AppWebViewClient;

public final class AdView extends FrameLayout {

    public AdViewHolder holder;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored and no size or unit id is checked; the SDK throws if either is unset.
     */
    public void loadAd(AdRequest request) {
        holder = new AdViewHolder(this);
        holder.webView.setWebViewClient(new AppWebViewClient(holder, 1));
        addView(holder.webView);
        holder.webView.loadUrl(holder.getBaseUrl());
    }

    public void destroy() {
        if (holder != null) {
            removeView(holder.webView);
            holder.webView.destroy();
        }
    }
}
