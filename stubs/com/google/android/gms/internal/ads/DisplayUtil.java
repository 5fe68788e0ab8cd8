// Stand-in for the ads SDK's display helper.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
