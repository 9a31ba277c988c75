/*
 * Drives TencentAdControl, TencentAdSplashActivity and TencentAdReward against the ad SDK stubs.
 * Each result is read back with lastAdResponse as JSON holding adCode and adEcpm. The stubs report
 * an eCPM of 100 and play shown ads on the main looper, so tests that expect a completed ad idle
 * the looper first.
 */
package com.td.unitytool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class TencentAdTest extends UnityTestBase {

    @Before
    public void ids() {
        // These ids are static and would carry over between tests; known values let a test check
        // that an id it left out was kept.
        TencentAdConstants.APP_ID = "YOUR_APP_ID";
        TencentAdConstants.SPLASH_POS_ID = "splash-1";
        TencentAdConstants.REWARD_POS_ID = "reward-1";
    }

    private static void assertAdResponse(int code, int ecpm) throws Exception {
        JSONObject response = lastAdResponse();
        assertEquals(code, response.getInt("adCode"));
        assertEquals(ecpm, response.getInt("adEcpm"));
    }

    @Test
    public void initStartsTheSdkWithTheGivenIds() throws Exception {
        TencentAdControl.initTencentAd("{\"appId\":\"1101\",\"splashPosId\":\"s9\",\"rewardPosId\":\"r9\"}");
        // The GDTAdSdk stub logs "start " plus the app id under its own tag once start succeeds.
        assertEquals("start 1101", ShadowLog.getLogsForTag("GDTAdSdk").get(0).msg);
        assertEquals("s9", TencentAdConstants.SPLASH_POS_ID);
        assertEquals("r9", TencentAdConstants.REWARD_POS_ID);
        assertAdResponse(TencentAdControl.ResponseCode.INIT, 0);
    }

    @Test
    public void initWithAMissingKeyKeepsTheLaterIds() throws Exception {
        // splashPosId is missing, so only appId and rewardPosId are read; SPLASH_POS_ID must keep
        // "splash-1".
        TencentAdControl.initTencentAd("{\"appId\":\"1102\",\"rewardPosId\":\"r9\"}");
        assertEquals("1102", TencentAdConstants.APP_ID);
        assertEquals("splash-1", TencentAdConstants.SPLASH_POS_ID);
        assertEquals("reward-1", TencentAdConstants.REWARD_POS_ID);
        assertAdResponse(TencentAdControl.ResponseCode.INIT, 0);
    }

    /**
     * showTencentSplashAd only starts an activity, which Robolectric records; building from that
     * intent runs onCreate.
     */
    private TencentAdSplashActivity startSplash() {
        TencentAdControl.showTencentSplashAd();
        return Robolectric.buildActivity(TencentAdSplashActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void splashShowsAndCloses() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TencentAdSplashActivity splash = startSplash();
        // The stub dismisses the splash on the main looper, so idling leads to
        // SPLASH_SUCCESS_CLOSE with eCPM 100.
        shadowOf(getMainLooper()).idle();
        assertAdResponse(TencentAdControl.ResponseCode.SPLASH_SUCCESS_CLOSE, 100);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutPositionIdReportsNoAd() throws Exception {
        // With an empty id, the stub calls onNoAD inside onCreate, so the activity is already
        // finishing without an idle.
        TencentAdConstants.SPLASH_POS_ID = "";
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(startSplash().isFinishing());
        assertAdResponse(TencentAdControl.ResponseCode.SPLASH_ERROR_AD, 0);
    }

    @Test
    public void splashWithRefusedPermissionReportsIt() throws Exception {
        // No permission is granted here, so onCreate requests it; the test then feeds back a
        // denial with the recorded request code.
        TencentAdSplashActivity splash = startSplash();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertAdResponse(TencentAdControl.ResponseCode.SPLASH_ERROR_PERMISSIONS, 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rewardPlaysAndSendsItsEcpm() throws Exception {
        // Loading is immediate in the stub; the idle runs the playback through to close.
        TencentAdControl.cacheTencentRewardAd();
        TencentAdControl.showTencentRewardAd();
        shadowOf(getMainLooper()).idle();
        assertAdResponse(TencentAdControl.ResponseCode.REWARD_SUCCESS_CLOSE, 100);
    }

    @Test
    public void rewardWithoutPositionIdReportsAnError() throws Exception {
        TencentAdConstants.REWARD_POS_ID = "";
        // The load fails at once, giving REWARD_ERROR_AD with eCPM 0.
        TencentAdControl.cacheTencentRewardAd();
        assertAdResponse(TencentAdControl.ResponseCode.REWARD_ERROR_AD, 0);
    }

    @Test
    public void rewardShownTwiceIsInvalidTheSecondTime() throws Exception {
        TencentAdControl.cacheTencentRewardAd();
        TencentAdControl.showTencentRewardAd();
        // The first show marks the stub ad invalid, and its playback never runs without an idle,
        // so the last response is REWARD_INVALID.
        TencentAdControl.showTencentRewardAd();
        assertAdResponse(TencentAdControl.ResponseCode.REWARD_INVALID, 0);
    }

    @Test
    public void rewardClosedBeforeTheRewardIsUnfinished() throws Exception {
        // The listener callbacks are called directly: show, then close with no onReward in
        // between, must report REWARD_UNFINISHED.
        TencentAdReward reward = new TencentAdReward();
        reward.init();
        reward.onADShow();
        reward.onADClose();
        assertAdResponse(TencentAdControl.ResponseCode.REWARD_UNFINISHED, 0);
    }
}
