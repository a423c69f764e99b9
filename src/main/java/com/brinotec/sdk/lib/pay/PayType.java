/*
 * Payment channels known to the SDK; only google is defined.
 */
package com.brinotec.sdk.lib.pay;

public enum PayType {
    google
}
