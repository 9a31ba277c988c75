// Stand-in for the Tencent ad SDK's global settings: the stand-in collects nothing, so a setting
// changes nothing.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
