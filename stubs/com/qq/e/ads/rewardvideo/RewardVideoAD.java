// Stand-in for the Tencent ad SDK's reward video: no ad server is asked. A load answers at once
// (an empty position id gives onError); a shown ad plays through on the main looper, as the real
// one plays in a screen of its own, and is no longer valid once shown.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    private static final int ECPM = 100;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            listener.onError(new AdError(4001, "empty position id"));
            return;
        }
        loaded = true;
        shown = false;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward(Collections.<String, Object>emptyMap());
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }

    public int getECPM() {
        return ECPM;
    }
}
