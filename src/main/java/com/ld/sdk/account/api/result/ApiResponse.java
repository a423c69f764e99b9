/*
 * Generic response holder that pairs a status code and message with an optional typed payload,
 * plus a popup title and type. isSuccess counts it as successful only when code is 200 and data is
 * present.
 */
package com.ld.sdk.account.api.result;

public class ApiResponse<T> {
    public static final int SUCCESS = 200;

    public boolean isSuccess() {
        return data != null && code == SUCCESS;
    }

    public int code;
    public String message;
    public T data;

    public String msgTitle;
    public String popupsType;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
        // With this constructor data stays null, so isSuccess is false even when code is 200.
        data = null;
    }
    public ApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data=data;
    }
}
