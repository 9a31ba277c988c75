// Stand-in for the OAID library: the stand-in device has an OAID only when the system property
// "oaid" is set.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static boolean supportedOAID(Context context) {
        return !DeviceIdentifier.getOAID(context).isEmpty();
    }
}
