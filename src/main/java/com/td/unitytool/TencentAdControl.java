/*
 * Starts the Tencent ad SDK with ids that Unity supplies as JSON and reports a successful start to
 * Unity. It also opens the splash ad activity and keeps one reward ad instance. The parsed ids
 * land in TencentAdConstants, where later ad loads read them, so initTencentAd should run before
 * cacheTencentRewardAd. Results go to Unity as JSON whose adCode is one of the ResponseCode
 * values.
 */
package com.td.unitytool;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdControl {

    /**
     * An annotation type used only as a holder for int constants. Its values become the adCode
     * sent to Unity and the ReceiveUcInit payload.
     */
    public @interface ResponseCode {
        int INIT = 0; // 初始化
        int REWARD_SUCCESS_CLOSE = 1; // 成功关闭
        int REWARD_ERROR_AD = 2; // 广告错误
        int REWARD_INVALID = 3; // 广告无效
        int REWARD_UNFINISHED = 4; // 没有完成广告播放
        int SPLASH_ERROR_AD = 5; // 广告错误
        int SPLASH_SUCCESS_CLOSE = 6; // 成功关闭
        int SPLASH_ERROR_PERMISSIONS = 7; // 授权信息不足
    }

    /**
     * Null until cacheTencentRewardAd or the first showTencentRewardAd call creates it.
     */
    private static TencentAdReward tencentAdReward;

    /**
     * 初始化
     */
    public static void initTencentAd(final String jsonIdInfo) {
        //是否获取安卓手机的 已安装应用列表的权限
        GlobalSetting.setEnableCollectAppInstallStatus(true);
        // jsonIdInfo is parsed first, so the SDK starts with the appId that Unity passes.
        getTencentIdInfo(jsonIdInfo);
        // The SDK is initialised first and started second. A start failure is only logged, so
        // Unity then gets no init message.
        GDTAdSdk.initWithoutStart(UnityTool.getInstance().getUnityActivity(), TencentAdConstants.APP_ID);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                sendTencentIdSuccess();
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e("gdt onStartFailed:", e.toString());
            }
        });
    }

    private static void getTencentIdInfo(String jsonIdInfo) {
        try {
            // Keys are read in order. If one is missing, earlier keys keep their new values and
            // later keys keep their old ones. The init message is sent either way once the SDK starts.
            JSONObject data = new JSONObject(jsonIdInfo);
            TencentAdConstants.APP_ID = data.getString("appId");
            TencentAdConstants.SPLASH_POS_ID = data.getString("splashPosId");
            TencentAdConstants.REWARD_POS_ID = data.getString("rewardPosId");
        } catch (Exception e) {
            Log.i("getTencentIdInfo", "sendUnityAdResponse data error：" + e.getMessage());
        }
    }

    private static void sendTencentIdSuccess() {
        try {
            JSONObject data = new JSONObject();
            // Same JSON fields as TencentAdReward.sendAdResult, with adCode 0, adEcpm 0 and
            // adErrorMsg "Init".
            data.put("adCode", ResponseCode.INIT);
            data.put("adEcpm", 0);
            data.put("adErrorMsg", "Init");
            ActivityTool.sendUnityMessage(ActivityTool.UNITY_TENCENT_NAME, data.toString());
        } catch (JSONException e) {
            Log.i("sendTencentIdSuccess", "sendUnityAdResponse data error：" + e.getMessage());
        }
    }

    /**
     * 显示开机启动页
     */
    public static void showTencentSplashAd() {
        Activity activity = UnityTool.getInstance().getUnityActivity();
        Intent intent = new Intent(activity, TencentAdSplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 创建并加载激励视频广告
     */
    public static void cacheTencentRewardAd() {
        // Each call replaces any existing instance with a new one and starts a fresh load.
        tencentAdReward = new TencentAdReward();
        tencentAdReward.init();
    }

    /**
     * 显示激励视频
     */
    public static void showTencentRewardAd() {
        // The first show call only starts loading and shows a toast, so the user has to tap again
        // once the ad is ready.
        if (tencentAdReward == null) {
            cacheTencentRewardAd();
            ActivityTool.showToastOnUnity("数据获取中，稍后点击重试", true, true);
            return;
        }

        tencentAdReward.showAd();
    }
}
