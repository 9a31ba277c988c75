/*
 * Bridges Android code to the Unity player through reflection: it loads the UnityPlayer class,
 * reads its static currentActivity field and calls its static UnitySendMessage method. A lazily
 * created singleton caches the class, activity and method once found. Each accessor retries its
 * lookup while its cached value is null, and errors are logged rather than thrown.
 */
package com.td.unitytool;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class UnityTool {
    private Class<?> unityClassType;
    private Activity unityActivity;
    private Method sendMethod;
    private static UnityTool m_instance;
    private String TAG = "UnityTool";

    private UnityTool() {
        init();
    }

    /**
     * The first call builds the instance, whose constructor runs init; later calls return that
     * same object until clear resets it.
     */
    public static final UnityTool getInstance() {
        if (m_instance == null) {
            m_instance = new UnityTool();
        }
        return m_instance;
    }

    private void init() {
        try {
            unityClassType = Class.forName("com.unity3d.player.UnityPlayer");
            // currentActivity is a static field, so the object passed to get is ignored and the
            // Class itself works.
            unityActivity = (Activity) (unityClassType.getDeclaredField("currentActivity").get(unityClassType));
        } catch (Exception e) {
            Log.e(TAG, "Init: ", e);
        }
    }

    /**
     * 发送消息到Unity
     * param1:GameObject名称
     * param2:方法名
     * param3:参数
     *
     * @param gameObjName
     * @param methodName
     * @param arg
     */
    public void sendUnityMessage(String gameObjName, String methodName, String arg) {
        // Retries loading the class in case init failed.
        if (unityClassType == null) {
            try {
                unityClassType = Class.forName("com.unity3d.player.UnityPlayer");
            } catch (Exception e) {
                Log.e(TAG, "sendUnityMessage: ", e);
            }
        }

        if (unityClassType == null) {
            Log.e(TAG, "sendUnityMessage: unityClassType == null");
            return;
        }

        // A cached method is tried first; if its call throws, control falls through to a fresh
        // lookup and a second call.
        if (sendMethod != null) {
            try {
                // For a static method the receiver argument is ignored.
                sendMethod.invoke(unityClassType, gameObjName, methodName, arg);
                return;
            } catch (Exception e) {
                Log.e(TAG, "sendUnityMessage: ", e);
            }
        }

        try {
            sendMethod = unityClassType.getMethod("UnitySendMessage", new Class[]{
                    String.class,
                    String.class,
                    String.class
            });

            sendMethod.invoke(unityClassType, gameObjName, methodName, arg);
        } catch (Exception e) {
            Log.e(TAG, "sendUnityMessage: ", e);
        }
    }

    public Activity getUnityActivity() {
        // Only a non-null activity is cached, so a null result is looked up again on the next
        // call.
        if (unityActivity == null) {
            try {
                unityClassType = getUnityClass();
                if (unityClassType != null) {
                    unityActivity = (Activity) (unityClassType.getDeclaredField("currentActivity").get(unityClassType));
                }
            } catch (Exception e) {
                Log.e(TAG, "getUnityActivity: ", e);
                return null;
            }
        }
        return unityActivity;
    }

    public Class getUnityClass() {
        if (unityClassType == null) {
            try {
                unityClassType = Class.forName("com.unity3d.player.UnityPlayer");
            } catch (Exception e) {
                Log.e(TAG, "getUnityClass: ", e);
                return null;
            }
        }
        return unityClassType;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unityClassType = null;
        unityActivity = null;
    }

    public void clear() {
        // Only the static reference is dropped; the next getInstance builds a new instance and
        // runs init again.
        m_instance = null;
    }
}
