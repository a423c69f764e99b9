package com.brinotec.sdk.lib.ui;

public class Logger2 extends com.billing.sdk.lib.util.Logger {
}
