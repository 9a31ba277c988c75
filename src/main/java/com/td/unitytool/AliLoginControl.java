/*
 * Bridges the UC game SDK and Unity. initUC registers an event receiver, then initialises the SDK
 * with the Unity activity. Results arrive later through the receiver's handlers: an init success
 * sends ReceiveUcInit and a login success sends the sid as ReceiveUcLogin, both dispatched on the
 * main thread. loginUC and exitUC assume initUC has already run. The app process is ended both by
 * the exit handler and when the SDK exit call throws.
 */
package com.td.unitytool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

public class AliLoginControl {
    private static final String TAG = "AliLoginControl";

    public static void initUC() {
        // No code here calls these private methods. The SDK dispatches to them by the event number
        // in each @Subscribe annotation.
        SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = 15)
            private void onExit(String data) {
                Log.i(TAG, "ON_EXIT_SUCC");
                // Kills the process at once, with no Activity lifecycle callbacks.
                exitApp();
            }

            @Subscribe(event = 4)
            private void onLoginSucc(final String sid) {
                // Called off the main thread, the message is posted to the main looper; on it, the
                // message is sent directly. Only the log text differs between the two paths.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "分线程登录成功：sid：" + sid);
                            ActivityTool.sendUnityMessage("ReceiveUcLogin", sid);
                        }
                    });
                } else {
                    Log.i(TAG, "主线程登录成功：sid：" + sid);
                    ActivityTool.sendUnityMessage("ReceiveUcLogin", sid);
                }
            }

            @Subscribe(event = 5)
            private void onLoginFailed(String desc) {
                // A failed login is only logged, and Unity receives nothing.
                Log.i(TAG, "登录失败：" + desc);
            }

            @Subscribe(event = 8)
            private void onPayFail(String data) {
            }

            @Subscribe(event = 1)
            private void onInitSucc() {
                Log.d(TAG, "Init初始化成功 - 直接登录");
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "分线程onInitSucc");
                            // INIT is 0, so Unity receives the string "0".
                            ActivityTool.sendUnityMessage("ReceiveUcInit", "" + TencentAdControl.ResponseCode.INIT);
                        }
                    });
                } else {
                    Log.i(TAG, "主线程onInitSucc");
                    ActivityTool.sendUnityMessage("ReceiveUcInit", "" + TencentAdControl.ResponseCode.INIT);
                }
            }

            @Subscribe(event = 2)
            private void onInitFailed(String desc) {
                Log.d(TAG, "Init失败：" + desc);
            }

            @Subscribe(event = 16)
            private void onExitCanceled(String data) {

            }

            @Subscribe(event = 23)
            private void onAccountSwitchRequest(String data) {

            }

            @Subscribe(event = 7)
            private void onPaySucc(Bundle bundle) {

            }



        };
        // 注册监听函数
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
        // 调用SDK初始化接口
        ParamInfo gameParamInfo = new ParamInfo();
        // 设置游戏id
        gameParamInfo.setGameId(0);
        // 设置默认横竖屏方向
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        SDKParams sdkParams = new SDKParams();
        // The game parameters travel inside SDKParams under the key gameParams.
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("game_had_request_permission", false);


        // 调用sdk初始化方法
        try {
            // A missing-activity failure is only printed and not rethrown, so the caller cannot
            // tell that init failed.
            UCGameSdk.defaultSdk().initSdk(UnityTool.getInstance().getUnityActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    public static void loginUC() {
        try {
            // The login result is not returned here. It arrives later through the event 4 and
            // event 5 handlers registered in initUC.
            UCGameSdk.defaultSdk().login(UnityTool.getInstance().getUnityActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    public static void exitUC() {
        try {
            UCGameSdk.defaultSdk().exit(UnityTool.getInstance().getUnityActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
            // If the SDK exit call throws, the process is killed directly, so the app still
            // closes.
            exitApp();
        }
    }

    private static void exitApp() {
        // Ends this app's own process by its pid.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
