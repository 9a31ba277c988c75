/*
 * Runs the plug-in once as a game would: it sets up an activity and names as UnityTestBase does,
 * then signs in through UC, initialises the Tencent ads, shows a splash and a reward ad, and
 * prints the unique id. Each idle lets the stub ads finish on the main looper before the next
 * step.
 */
package com.td.unitytool;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part and calls the plug-in as a game would. Each "I/Unity" line is what
 * Unity received. Run it with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playAsUnity() {
        // Sends Robolectric's log to standard output, so each message Unity received is printed.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityTool.getInstance().clear();
        ActivityTool.init("GameRoot", "OnTencentAd", "OnNetwork");

        AliLoginControl.initUC();
        AliLoginControl.loginUC();

        TencentAdControl.initTencentAd("{\"appId\":\"1101\",\"splashPosId\":\"splash-1\",\"rewardPosId\":\"reward-1\"}");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TencentAdControl.showTencentSplashAd();
        // Building from the recorded intent runs the splash's onCreate; the idle that follows
        // dismisses it.
        Robolectric.buildActivity(TencentAdSplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();

        TencentAdControl.cacheTencentRewardAd();
        TencentAdControl.showTencentRewardAd();
        // Plays the reward ad through to its close, so its result is printed.
        shadowOf(getMainLooper()).idle();

        System.out.println("getUniqueID: " + ActivityTool.getUniqueID());
    }
}
