/*
 * Manages one rewarded video ad: it loads the ad ahead of time, shows it on request, and reports
 * each outcome to Unity through sendAdResult. mIsLoadSuccess and mIsGetReward are reset on every
 * load and then set by SDK callbacks. At close they decide whether Unity sees a success or an
 * unfinished result. Every reported outcome clears the ad object so that the next load builds a
 * new one. Closing the ad starts that reload right away, while an error leaves the reload to the
 * next showAd call.
 */
package com.td.unitytool;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdReward implements RewardVideoADListener {
    private static final String TAG = "TencentRewardAd";

    /**
     * Set only by init. showAd ignores every call made before it.
     */
    protected boolean mIsInit = false;
    /**
     * Set by onADLoad, cleared by each loadAd.
     */
    protected boolean mIsLoadSuccess = false;
    private RewardVideoAD mRewardVideoAD;
    /**
     * Set by onReward, cleared by each loadAd. It picks the close code.
     */
    private boolean mIsGetReward = false;

    public void init() {
        mIsInit = true;
        loadAd();
    }

    public void showAd() {
        if (!mIsInit) {
            return;
        }
        // 视频加载成功才可展示
        if (mRewardVideoAD != null) {
            if (mIsLoadSuccess) {
                // An invalid ad is reported as REWARD_INVALID (3) and then cleared, so the loadAd
                // that follows builds a new RewardVideoAD.
                if (mRewardVideoAD.isValid()) {
                    mRewardVideoAD.showAD();
                } else {
                    onCloseAd(TencentAdControl.ResponseCode.REWARD_INVALID, 0, "INVALID");
                    loadAd();
                    ActivityTool.showToastOnUnity("数据请求中，稍后点击重试", true, true);
                }
            } else {
                ActivityTool.showToastOnUnity("数据加载中，稍后点击重试", true, true);
            }
        } else {
            // With no ad object, for example after onError, this starts a new load and asks the
            // user to retry.
            loadAd();
            ActivityTool.showToastOnUnity("数据拉取中，稍后点击重试", true, true);
        }
    }

    /**
     * 请求数据
     */
    private void loadAd() {
        // The flags are reset before loading so that a reward or load state from the previous ad
        // does not carry over.
        mIsGetReward = false;
        mIsLoadSuccess = false;
        mRewardVideoAD = getRewardVideoAD();
        mRewardVideoAD.loadAD();
    }

    private RewardVideoAD getRewardVideoAD() {
        String posId = getPosId();
        // The existing object is reused and only rebuilt after onCloseAd nulls it. REWARD_POS_ID
        // is read only when a new object is built.
        if (mRewardVideoAD == null) {
            // 调用RewardVideoAD 的构造函数生成广告位对象
            mRewardVideoAD = new RewardVideoAD(UnityTool.getInstance().getUnityActivity(), posId, this, true);
        }
        return mRewardVideoAD;
    }

    private String getPosId() {
        return TencentAdConstants.REWARD_POS_ID;
    }

    /**
     * 广告加载成功，可在此回调后进行广告展示;
     */
    @Override
    public void onADLoad() {
        mIsLoadSuccess = true;


    }

    /**
     * 视频素材缓存成功，可在此回调后进行广告展示;
     */
    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    /**
     * 广告展示时调用
     */
    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");

    }

    /**
     * 广告曝光时调用
     */
    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    /**
     * 获得奖励时调用
     */
    @Override
    public void onReward(Map<String, Object> map) {
        mIsGetReward = true;
    }


    /**
     * 广告被点击时调用
     */
    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");

    }


    /**
     * 视频播放完成时调用
     */
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");


    }

    /**
     * 广告关闭时调用
     */
    @Override
    public void onADClose() {
        // For example, if the user closes before onReward fires, Unity gets code 4 with ecpm 0.
        // The ECPM is read before onCloseAd clears the ad.
        if (mIsGetReward) {
            onCloseAd(TencentAdControl.ResponseCode.REWARD_SUCCESS_CLOSE, mRewardVideoAD.getECPM(), "SUCCESS");
        } else {
            onCloseAd(TencentAdControl.ResponseCode.REWARD_UNFINISHED, 0, "UNFINISHED_AD");
        }

        // onCloseAd has just cleared the ad, so this builds and loads a fresh one for the next
        // show.
        loadAd();
    }

    /**
     * 播放出错时调用
     */
    @Override
    public void onError(AdError adError) {
        String message = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());

        // Unlike a close, an error does not reload. The next showAd finds no ad and starts the
        // load itself.
        onCloseAd(TencentAdControl.ResponseCode.REWARD_ERROR_AD, 0, message);
    }


    private void onCloseAd(int code, int ecpm, String errorMsg) {
        sendAdResult(code, ecpm, errorMsg);
        // Clearing the ad makes getRewardVideoAD build a new object on the next load.
        mRewardVideoAD = null;
    }

    /**
     * Sends one ad result to Unity; TencentAdSplashActivity reports through it too.
     */
    static void sendAdResult(int code, int ecpm, String errorMsg) {
        try {
            JSONObject data = new JSONObject();
            data.put("adCode", code);
            data.put("adEcpm", ecpm);
            data.put("adErrorMsg", errorMsg);
            ActivityTool.sendUnityMessage(ActivityTool.UNITY_TENCENT_NAME, data.toString());
        } catch (JSONException e) {
            Log.i(TAG, "sendUnityAdResponse data error：" + e.getMessage());
        }
    }
}
