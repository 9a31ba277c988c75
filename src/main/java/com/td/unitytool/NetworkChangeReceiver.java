package com.td.unitytool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by ActivityTool.registerNetworkChange for CONNECTIVITY_ACTION. Each change sends
 * whether the active network is connected, "true" or "false", as the function UNITY_NETWORK_NAME.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        ActivityTool.sendUnityMessage(ActivityTool.UNITY_NETWORK_NAME, String.valueOf(connected));
    }
}
