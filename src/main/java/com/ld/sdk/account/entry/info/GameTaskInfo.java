/*
 * Data holder for one game task, with its rewards kept as strings and its status as an int code.
 */
package com.ld.sdk.account.entry.info;

/**
 * 游戏任务实体
 */

public class GameTaskInfo {

    public int id;
    public String cid;
    public String name;
    public String data;
    public String type;
    public String rewardLb;
    public String rewardPoints;
    /**
     * 1 已完成
     * 2 未领取
     * 3 未完成
     */
    public int status;
}
