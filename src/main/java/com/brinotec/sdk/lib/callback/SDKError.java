/*
 * Immutable code-and-message pair made through create. The account and Apple helpers here use -1
 * for their own errors, while ServerApi passes the server's code on.
 */
package com.brinotec.sdk.lib.callback;

public class SDKError {
    private final int code;
    private final String message;

    private SDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static SDKError create(int code, String message) {
        return new SDKError(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SDKError{code=" + code + ", message=" + message + "}";
    }
}
