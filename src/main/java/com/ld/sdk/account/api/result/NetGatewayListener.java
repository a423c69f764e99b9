/*
 * Declares a single callback that receives a NetGatewayInfo.
 */
package com.ld.sdk.account.api.result;

import com.brinonex.net.NetGatewayInfo;

public interface NetGatewayListener {
    void callback(NetGatewayInfo gatewayInfo);
}
