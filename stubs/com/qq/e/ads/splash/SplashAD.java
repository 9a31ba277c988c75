// Stand-in for the Tencent ad SDK's splash: no ad server is asked. An empty position id gives
// onNoAD; otherwise a plain coloured view is shown in the container and dismissed on the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int ECPM = 100;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(4001, "empty position id"));
            return;
        }
        final View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(255, 140, 0));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onADDismissed();
            }
        });
    }

    public int getECPM() {
        return ECPM;
    }
}
