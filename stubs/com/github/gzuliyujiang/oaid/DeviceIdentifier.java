// Stand-in for the OAID library: the stand-in device's OAID is the system property "oaid", "" when
// unset.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceIdentifier {
    public static String getOAID(Context context) {
        return System.getProperty("oaid", "");
    }
}
