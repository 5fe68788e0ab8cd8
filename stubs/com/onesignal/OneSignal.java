// Stand-in for the OneSignal SDK: this install's push user id, with no push server.
package com.onesignal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public final class OneSignal {

    private static final String TAG = "OneSignal";

    public static int logCatLevel;
    public static int visualLogLevel;
    public static String userId;
    public static String appId;

    public static void initWithContext(Context context) {
        if (userId == null) {
            // Set at once here, whereas OneSignal gets the id from its server after registration.
            userId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "started for " + context.getApplicationContext().getPackageName());
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "app id is missing");
        }
    }
}
