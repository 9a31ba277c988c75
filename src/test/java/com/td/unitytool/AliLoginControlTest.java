/*
 * Tests AliLoginControl against the UC SDK stub, which answers each call at once by invoking the
 * subscribed receiver methods. Results are checked through the Unity log and through ShadowProcess
 * for the kill.
 */
package com.td.unitytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class AliLoginControlTest extends UnityTestBase {

    /** Each test starts with an SDK that has no receivers and no init, as a fresh game does. */
    @Before
    public void newSdk() throws Exception {
        // defaultSdk is a private static singleton, so reflection clears it and the next
        // defaultSdk() builds a new one.
        Field field = UCGameSdk.class.getDeclaredField("defaultSdk");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void initSendsReceiveUcInit() {
        AliLoginControl.initUC();
        assertEquals("GameRoot.ReceiveUcInit: 0", unityMessages().get(0));
    }

    @Test
    public void loginFromUnityThreadSendsTheSid() throws Exception {
        AliLoginControl.initUC();
        onUnityThread(AliLoginControl::loginUC);
        List<String> messages = unityMessages();
        assertEquals(2, messages.size());
        // The second message is the login, carrying a non-blank session id.
        assertTrue(messages.get(1).matches("GameRoot\\.ReceiveUcLogin: \\S+"));
    }

    @Test
    public void loginBeforeInitSendsNothing() {
        // Without init, the stub's login throws AliNotInitException, and nothing may reach Unity.
        AliLoginControl.loginUC();
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void exitKillsTheProcess() {
        AliLoginControl.initUC();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        AliLoginControl.exitUC();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failingExitStillKillsTheProcess() {
        // A null activity makes the stub's exit throw AliLackActivityException; the process must
        // be killed anyway.
        UnityPlayer.currentActivity = null;
        UnityTool.getInstance().clear();
        AliLoginControl.exitUC();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
