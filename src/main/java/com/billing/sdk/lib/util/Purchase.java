package com.billing.sdk.lib.util;

/**
 * Represents an in-app billing purchase.
 */
public class Purchase {}
