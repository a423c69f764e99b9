/*
 * Listener handed a single GameInfoBean, with no separate code or message.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.GameInfoBean;

public interface GameInfoListener {
    void listener(GameInfoBean gameInfo);
}
