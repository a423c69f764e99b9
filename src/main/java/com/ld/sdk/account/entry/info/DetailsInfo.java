/*
 * Plain data holder for one detail record, mixing string fields with int ids and an int
 * chargetype.
 */
package com.ld.sdk.account.entry.info;

public class DetailsInfo {

    public String gameid;
    public String statusdesc;
    public String amount;
    public int chargetype;
    public String createtime;
    public int id;
    public int outid;
    public String useruid;
    public String desc;
}
