package com.billing.sdk.lib.util;

/**
 * Represents the result of an in-app billing operation.
 */
public class IabResult {}
