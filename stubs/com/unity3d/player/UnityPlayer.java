// Stand-in for Unity's engine class, which hosts the plug-in: it holds the game's activity and
// writes each message sent to the game to the log (tag "Unity") instead of delivering it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + ": " + arg);
    }
}
