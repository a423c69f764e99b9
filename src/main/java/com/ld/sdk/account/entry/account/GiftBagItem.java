/*
 * Plain mutable data holder for one displayed gift bag; every field is public and starts at Java's
 * defaults.
 */
package com.ld.sdk.account.entry.account;

/**
 * 礼包展示实体
 */

public class GiftBagItem {

    public String packageId;
    public String number;
    public String name;
    public String desc;
    public String iconUrl;
    public String gameId;
    public int package_number;
    //兼容查询我的礼包用
    public String package_function;
    public String package_content;

}
