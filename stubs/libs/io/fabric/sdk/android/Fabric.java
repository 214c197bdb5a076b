// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: starts none of the kits it
// is given, so no report leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric instance = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return instance;
    }
}
