/* Stand-in for the IriTech iris SDK's IddkResult: the outcome of a call to the iris device. */
package com.iritech.iddk.android;

public class IddkResult {
    public static final int IDDK_OK = 0;
    public static final int IDDK_NOT_CONFIGURED = 1;
    private final int value;

    public IddkResult() {
        this(IDDK_OK);
    }

    public IddkResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
