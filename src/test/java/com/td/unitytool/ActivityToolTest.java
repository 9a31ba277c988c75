/*
 * Tests ActivityTool through the UnityTestBase harness, which sets the init names to GameRoot and
 * OnNetwork. Messages to Unity are read back from the log as "object.function: argument". Toasts,
 * dialogs, connectivity, installed packages and started activities are checked through Robolectric
 * shadows. Calls that Unity makes from its own thread go through onUnityThread, which also idles
 * the main looper so that posted UI work has run before the asserts.
 */
package com.td.unitytool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class ActivityToolTest extends UnityTestBase {

    @Test
    public void sendUnityMessageCallsTheFunctionOnTheGameObject() {
        ActivityTool.sendUnityMessage("OnScore", "12");
        // The game object comes from init, while the function and argument come from the call.
        assertEquals(Arrays.asList("GameRoot.OnScore: 12"), unityMessages());
    }

    @Test
    public void toastFromUnityThreadShowsOnMainLooper() throws Exception {
        onUnityThread(() -> ActivityTool.showToastOnUnity("hello", true, true));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        // This call comes from the test thread with empty text, and no second toast may appear, so
        // the count stays at 1.
        ActivityTool.showToastOnUnity("", false, false);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void dialogButtonsSendTheirEvents() throws Exception {
        onUnityThread(() -> ActivityTool.showAlertDialogOnUnity("Title", "Content", "OnYes", "OnNo"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The idle runs the work posted by the click; the argument is empty, hence the trailing
        // space in "GameRoot.OnNo: ".
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("GameRoot.OnNo: "), unityMessages());
    }

    @Test
    public void dialogNeedsTitleAndContent() {
        // An empty title and a null content each have to stop the dialog, so no dialog exists at
        // all.
        ActivityTool.showAlertDialogOnUnity("", "Content", "OnYes", "OnNo");
        ActivityTool.showAlertDialogOnUnity("Title", null, "OnYes", "OnNo");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void networkChangesReachUnityUntilUnregistered() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registration comes first; a null active network must report false, and a connected Wi-Fi
        // network must report true, in broadcast order.
        ActivityTool.registerNetworkChange();
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("GameRoot.OnNetwork: false", "GameRoot.OnNetwork: true"), unityMessages());

        ActivityTool.unregisterNetworkChange();
        // A second unregister must not throw, and the broadcast after it must add nothing, so the
        // count stays at 2.
        ActivityTool.unregisterNetworkChange();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, unityMessages().size());
    }

    @Test
    public void showNetworkSettingStartsTheSettingsScreen() {
        ActivityTool.showNetworkSetting();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, started.getAction());
    }

    @Test
    public void uniqueIdIsTheSameUuidEachCall() {
        String id = ActivityTool.getUniqueID();
        // Round-tripping through UUID.fromString proves the id is in canonical UUID form; the
        // second call must return the same value.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, ActivityTool.getUniqueID());
    }

    @Test
    public void oaidComesFromTheDeviceOrIsEmpty() {
        // The OAID stub reads this system property; the finally clears it so later asserts and
        // tests see a device without one.
        System.setProperty("oaid", "a1b2-c3d4");
        try {
            assertEquals("a1b2-c3d4", ActivityTool.getUniqueOAID());
        } finally {
            System.clearProperty("oaid");
        }
        assertEquals("", ActivityTool.getUniqueOAID());
    }

    @Test
    public void checkAppInstalledFindsOnlyInstalledPackages() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // Only packages registered with the shadow package manager count as installed; an unknown
        // name and an empty name both give false.
        shadowOf(activity.getPackageManager()).installPackage(game);
        assertTrue(ActivityTool.checkAppInstalled("com.example.game"));
        assertFalse(ActivityTool.checkAppInstalled("com.example.other"));
        assertFalse(ActivityTool.checkAppInstalled(""));
    }
}
