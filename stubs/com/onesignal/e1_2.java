// Stand-in for the OneSignal SDK: this install's push user id, with no push server.
package com.onesignal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public final class e1_2 {

    private static final String TAG = "OneSignal";

    public static int g0;
    public static int f0;
    public static String userId;
    public static String appId;

    public static void B(Context context) {
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "started for " + context.getApplicationContext().getPackageName());
    }

    public static void O(String appId) {
        e1_2.appId = appId;
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "app id is missing");
        }
    }
}
