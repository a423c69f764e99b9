/*
 * Empty subclass that exposes the billing library's Logger under this package's name.
 */
package com.brinotec.sdk.lib.ui;

public class Logger extends com.billing.sdk.lib.util.Logger {
}
