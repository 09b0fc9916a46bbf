/*
 * Stand-in for the IriTech iris SDK's Iddk2000Apis (com.iritech.iddk.android), a device driver that
 * no registry serves: no iris camera is attached here. With only the members the app calls, it
 * answers a verification as matched once the SDK has been configured, and refuses it before.
 */
package com.iritech.iddk.android;

import android.content.Context;

public class Iddk2000Apis {
    private static final Iddk2000Apis instance = new Iddk2000Apis();
    private static IddkConfig config;

    public static Iddk2000Apis getInstance(Context context) {
        return instance;
    }

    public static IddkResult setSdkConfig(IddkConfig sdkConfig) {
        config = sdkConfig;
        return new IddkResult(IddkResult.IDDK_OK);
    }

    /** Captures an iris and compares it with the template of the given user. */
    public IddkResult captureAndVerify(String userId) {
        return new IddkResult(config == null ? IddkResult.IDDK_NOT_CONFIGURED : IddkResult.IDDK_OK);
    }
}
