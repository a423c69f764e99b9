/*
 * Callback receiving a result code, a message and a StrategyBean payload.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.StrategyBean;

public interface StrategyListener {
    void callback(int code, String msg, StrategyBean strategy);
}
