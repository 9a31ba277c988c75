/*
 * Static helpers that let the Unity side show Android UI, watch connectivity, read device
 * identifiers and check installed apps, and that send messages back to Unity. init stores the
 * Unity object names, and sendUnityMessage relies on them, so init must run first. Every call to
 * Unity goes through the UnityTool singleton, which also supplies the activity used as context.
 * Toasts and dialogs may be requested from any thread and are moved onto the main looper before
 * they are built. The network receiver is kept in a static field that registerNetworkChange and
 * unregisterNetworkChange share.
 */
package com.td.unitytool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

// 用于和Unity直接发消息
public class ActivityTool {

    /**
     * These names stay empty until init sets them; sendUnityMessage addresses UNITY_GO_NAME, and
     * the Tencent ad classes pass UNITY_TENCENT_NAME as the function name.
     */
    public static String UNITY_GO_NAME = "";
    public static String UNITY_NETWORK_NAME = "";
    public static String UNITY_TENCENT_NAME = "";

    public static void startWitCurrentActivity(Activity curActivity) {
    }

    public static void startWitUnityActivity() {
    }

    /**
     * The parameter order is GO, tencent, network, which differs from the field order above, so
     * callers must pass the values in this order.
     */
    public static void init(String GO, String tencent, String network) {
        UNITY_GO_NAME = GO;
        UNITY_TENCENT_NAME = tencent;
        UNITY_NETWORK_NAME = network;
    }

    public static void sendUnityMessage(String functionName, String response) {
        // For example, sendUnityMessage("ReceiveUcLogin", sid) calls ReceiveUcLogin with sid on
        // the object named UNITY_GO_NAME.
        UnityTool.getInstance().sendUnityMessage(UNITY_GO_NAME, functionName, response);

    }

    public static void showToastOnUnity(String text, boolean isLong, boolean isCenter) {
        // The Unity activity serves as the toast context, so this works only after UnityTool holds
        // that activity.
        Context context = UnityTool.getInstance().getUnityActivity();
        showToast(context, text, isLong, isCenter);
    }

    public static void showToast(final Context context, final String message, final boolean isLong, final boolean isCenter) {
        // A null or empty message shows nothing and posts nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Toasts are built on the main thread. A call from another thread is posted to the main
        // looper and runs later, so this method can return before the toast appears.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toast(context, message, isLong, isCenter);
                }
            });
        } else {
            toast(context, message, isLong, isCenter);
        }
    }

    private static void toast(Context context, String message, boolean isLong, boolean isCenter) {
        Toast toast = Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Both offsets are zero, so the toast sits either at the exact centre or at the bottom
        // edge.
        toast.setGravity(isCenter ? Gravity.CENTER : Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    public static void showAlertDialogOnUnity(String title, String content, String eventPositive, String eventNegative) {
        // Both the title and the content must be non-empty, otherwise no dialog is shown.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title)) {
            return;
        }
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity is looked up when the posted task runs, not when the request is
                    // made.
                    alertDialog(UnityTool.getInstance().getUnityActivity(), title, content, eventPositive, eventNegative);
                }
            });
        } else {
            alertDialog(UnityTool.getInstance().getUnityActivity(), title, content, eventPositive, eventNegative);
        }
    }

    private static void alertDialog(Context context, String title, String content, String eventPositive, String eventNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(10, 10, 10, 10);//设置内边距
        titleView.setGravity(Gravity.CENTER);//文本居中
        titleView.setTextSize(23);//设置字号

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setPadding(10, 10, 10, 10);//设置内边距
        contentView.setGravity(Gravity.CENTER);//文本居中
        contentView.setTextSize(18);//设置字号

        // The plain TextViews replace the builder's default title and message styling.
        builder.setCustomTitle(titleView);
        builder.setView(contentView);
        // Each button exists only for a non-empty event name, so with both names empty the dialog
        // has no buttons. A click sends the event name as the Unity function, with an empty
        // response.
        if (eventPositive != null && !eventPositive.equals("")) {
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendUnityMessage(eventPositive, "");
                }
            });
        }

        if (eventNegative != null && !eventNegative.equals("")) {
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendUnityMessage(eventNegative, "");
                }
            });
        }

        builder.create().show();
    }

    /**
     * Holds the receiver from the most recent registerNetworkChange call, and
     * unregisterNetworkChange reads it.
     */
    private static NetworkChangeReceiver networkChangeReceiver;

    public static void registerNetworkChange() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver is bound to the Unity activity, and unregisterNetworkChange removes it from
        // that same activity.
        UnityTool.getInstance().getUnityActivity().registerReceiver(networkChangeReceiver, intentFilter);

    }

    /**
     * Does nothing if register was never called. The field is cleared after unregistering, so a
     * second call does nothing.
     */
    public static void unregisterNetworkChange() {
        if (networkChangeReceiver != null) {
            UnityTool.getInstance().getUnityActivity().unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }

    public static void showNetworkSetting() {
        Intent networkSettingIntent = new Intent(android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
        UnityTool.getInstance().getUnityActivity().startActivity(networkSettingIntent);
    }

    public static String getUniqueID() {
        // The result is "35" followed by ten digits, each a property length mod 10. For example, a
        // BOARD of length 12 adds "2" and a BRAND of length 7 adds "7". SUPPORTED_ABIS[0] is the
        // primary ABI, which every device reports.
        String devIdShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.SUPPORTED_ABIS[0].length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial = "";
        // SERIAL is read by reflection. Any failure, or a null value, leaves serial empty.
        try {
            Field field = Build.class.getField("SERIAL");
            Object obj = field.get(null);
            if (obj != null) {
                serial = obj.toString();
            }
        } catch (Exception e) {
        }
        // The two string hashes become the high and low 64-bit halves, each sign-extended from
        // int. Equal Build values and an equal serial therefore give the same UUID string on each
        // call.
        UUID deviceUuid = new UUID(devIdShort.hashCode(), serial.hashCode());
        return deviceUuid.toString();
    }

    public static String getUniqueOAID() {
        Activity activity = UnityTool.getInstance().getUnityActivity();
        // Returns an empty string when the library reports that OAID is not supported on this
        // device.
        return DeviceID.supportedOAID(activity) ? DeviceIdentifier.getOAID(activity) : "";
    }

    /**
     * 检测手机是否安装某应用
     *
     */
    public static boolean checkAppInstalled(String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        List<PackageInfo> packages = UnityTool.getInstance().getUnityActivity().getPackageManager().getInstalledPackages(0);
        // An empty package list means no match, so the method returns false.
        if (packages.isEmpty()) {
            return false;
        }
        // A linear scan that returns true on the first package whose name equals pkgName exactly,
        // with matching case.
        for (int i = 0; i < packages.size(); i++) {
            if (pkgName.equals(packages.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

}
