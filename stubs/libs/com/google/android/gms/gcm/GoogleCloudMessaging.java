// Stand-in for Play services GCM (com.google.android.gms.gcm), which no registry serves: the token
// scope for GCM.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
