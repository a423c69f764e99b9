package com.brinotec.sdk.lib.pay;

/** An order of the game: the store product and the game's own order id. */
public class OrderInfo {
    public String productId;
    public String cpOrderId;

    public OrderInfo(String productId, String cpOrderId) {
        this.productId = productId;
        this.cpOrderId = cpOrderId;
    }
}
