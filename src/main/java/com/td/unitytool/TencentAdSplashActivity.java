/*
 * Shows a splash ad in a full-screen FrameLayout created in onCreate, after making sure
 * READ_PHONE_STATE is granted. When the permission is already held, the ad is fetched at once;
 * otherwise the request result decides between fetching the ad and reporting a refusal. Every
 * outcome (ad dismissed, no ad, permission refused) goes through onCloseAd, which hands a code, an
 * eCPM and a message to TencentAdReward.sendAdResult and then closes the activity.
 */
package com.td.unitytool;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * 开屏广告页, started by TencentAdControl.showTencentSplashAd. Each result reaches Unity as JSON
 * with adCode, adEcpm and adErrorMsg, and ends this activity.
 */
public class TencentAdSplashActivity extends Activity implements SplashADListener {
    /**
     * Request code that onRequestPermissionsResult matches, so results of any other request are
     * ignored.
     */
    private static final int REQUEST_PHONE_STATE = 1;

    private FrameLayout container;
    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built before the permission check so that both paths to showSplashAd
        // have a view to show the ad in.
        container = new FrameLayout(this);
        setContentView(container);
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            showSplashAd();
        } else {
            // The answer arrives later in onRequestPermissionsResult; until then the container
            // stays empty.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PHONE_STATE) {
            return;
        }
        // An empty grantResults, as for a cancelled request, counts as refused and is reported
        // with eCPM 0.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSplashAd();
        } else {
            onCloseAd(TencentAdControl.ResponseCode.SPLASH_ERROR_PERMISSIONS, 0, "PERMISSIONS");
        }
    }

    private void showSplashAd() {
        // Kept in a field because onADDismissed reads its eCPM.
        splashAD = new SplashAD(this, TencentAdConstants.SPLASH_POS_ID, this);
        splashAD.fetchAndShowIn(container);
    }

    /**
     * 广告关闭时调用
     */
    @Override
    public void onADDismissed() {
        // Only a dismissed ad reports a real eCPM; both error paths pass 0.
        onCloseAd(TencentAdControl.ResponseCode.SPLASH_SUCCESS_CLOSE, splashAD.getECPM(), "SUCCESS");
    }

    /**
     * 没有广告可展示时调用
     */
    @Override
    public void onNoAD(AdError adError) {
        // An error with code 4001 gives "onNoAD, error code: 4001, error msg: " followed by the
        // SDK's message.
        String message = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        onCloseAd(TencentAdControl.ResponseCode.SPLASH_ERROR_AD, 0, message);
    }

    /**
     * The result is sent before finish(), so Unity hears the outcome whichever path closed the ad.
     */
    private void onCloseAd(int code, int ecpm, String errorMsg) {
        TencentAdReward.sendAdResult(code, ecpm, errorMsg);
        finish();
    }
}
