package com.td.unitytool;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity's part: its activity, the names given to init, and what UnitySendMessage got. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
    protected Activity activity;

    @Before
    public void startUnity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityTool.getInstance().clear();
        ActivityTool.init("GameRoot", "OnTencentAd", "OnNetwork");
    }

    /** Runs a call on a thread of its own, as Unity does, then lets the main looper catch up. */
    protected static void onUnityThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(getMainLooper()).idle();
    }

    /** Each message Unity received, as "gameObject.method: arg". */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last ad result Unity received. */
    protected static JSONObject lastAdResponse() throws Exception {
        List<String> messages = unityMessages();
        String last = messages.get(messages.size() - 1);
        return new JSONObject(last.substring("GameRoot.OnTencentAd: ".length()));
    }
}
