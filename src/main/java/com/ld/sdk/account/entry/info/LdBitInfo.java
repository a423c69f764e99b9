package com.ld.sdk.account.entry.info;

/**
 * Ld币实体
 */

public class LdBitInfo {
}
