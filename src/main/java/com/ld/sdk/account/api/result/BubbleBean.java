/*
 * Holds a type and a content string, with no logic of its own.
 */
package com.ld.sdk.account.api.result;

public class BubbleBean {

    public String type;
    public String content;

    public BubbleBean() {
    }
}
