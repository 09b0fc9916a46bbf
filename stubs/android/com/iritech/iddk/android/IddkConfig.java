/* Stand-in for the IriTech iris SDK's IddkConfig: the settings handed to Iddk2000Apis.setSdkConfig. */
package com.iritech.iddk.android;

public class IddkConfig {
    private int commStd;
    private boolean enableLog;

    public void setCommStd(int commStd) {
        this.commStd = commStd;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
