package com.billing.sdk.lib.util;

/**
 * Represents an inventory of SKU details and purchases.
 */
public class Inventory {}
