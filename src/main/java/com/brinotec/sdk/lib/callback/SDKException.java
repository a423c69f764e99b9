/*
 * Checked exception wrapping an SDKError. Its message is the error's message, and getError gives
 * access to the code.
 */
package com.brinotec.sdk.lib.callback;

public class SDKException extends Exception {
    private final SDKError error;

    public SDKException(SDKError error) {
        super(error.getMessage());
        this.error = error;
    }

    public SDKError getError() {
        return error;
    }
}
