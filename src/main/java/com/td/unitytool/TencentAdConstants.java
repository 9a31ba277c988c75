package com.td.unitytool;

/**
 * 广告常量
 */
public class TencentAdConstants {
    /**
     * Overwritten by TencentAdControl.getTencentIdInfo before the SDK starts, so initTencentAd
     * starts the SDK with the APP_ID that Unity passes.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static String REWARD_POS_ID = "YOUR_REWARD_POS_ID";
}
