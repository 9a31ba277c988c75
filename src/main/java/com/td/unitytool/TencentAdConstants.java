package com.td.unitytool;

/**
 * 广告常量
 */
public class TencentAdConstants {
    /**
     * Overwritten by TencentAdControl.getTencentIdInfo after the SDK starts. initTencentAd reads
     * APP_ID before that.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static String REWARD_POS_ID = "YOUR_REWARD_POS_ID";
}
