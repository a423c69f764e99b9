/*
 * Plain data holder for one order record, all fields public and mutable.
 */
package com.ld.sdk.account.entry.account;

public class OrderItem {

    public String number;
    public String amount;
    public String name;
    public int charge_type;
    public String orderDate;
}
