/*
 * Holds a single sid string, with no logic of its own.
 */
package com.ld.sdk.account.api.result;

public class ServerSidResult {

    public String sid;
}
