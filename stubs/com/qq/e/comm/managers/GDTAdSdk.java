// Stand-in for the Tencent ad SDK's entry point: start succeeds once initWithoutStart has given it
// a non-empty app id, and logs the app id it starts with (tag "GDTAdSdk").
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("not initialised with an app id"));
            return;
        }
        Log.i("GDTAdSdk", "start " + appId);
        listener.onStartSuccess();
    }
}
