/*
 * Holds a list of strategy entries, each carrying only an integer id.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

public class StrategyBean {

    public List<StrategyListBean> strategyList;

    public static class StrategyListBean {

        public int id;
    }
}
