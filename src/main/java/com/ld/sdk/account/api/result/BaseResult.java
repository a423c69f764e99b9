/*
 * Shared status and message fields, with three status constants that the parsing subclasses
 * assign: 0 for error, 200 for success, -1 for exception.
 */
package com.ld.sdk.account.api.result;

public abstract class BaseResult {
    public static final int Error = 0;
    public static final int SUCCESS = 200;
    public static final int EXCEPTION = -1;
    /**
     * 结果码
     */
    public int status;
    /**
     *  结果信息
     */
    public String msg;
}
