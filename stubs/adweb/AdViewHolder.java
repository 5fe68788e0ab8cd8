// Stand-in for the ads SDK's banner frame: the WebView of the ad and its listener.
package adweb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import adclient.AdListenerProxy;

public final class AdViewHolder {

    public final Context context;
    public final AdListenerProxy listener = new AdListenerProxy();
    public ClickProcessor clickProcessor;
    public final WebView webView;
    public final View adView;

    public AdViewHolder(View adView) {
        this.adView = adView;
        this.context = adView.getContext();
        this.webView = new WebView(context);
    }

    public String getBaseUrl() {
        return "https://ads.example/";
    }

    public void setAdHeight(int px) {
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        params.height = px;
        adView.setLayoutParams(params);
    }
}
