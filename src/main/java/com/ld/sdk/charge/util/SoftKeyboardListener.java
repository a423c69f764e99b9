package com.ld.sdk.charge.util;

import com.ld.sdk.common.util.SoftKeyBoardListener;

/**
 * 软键盘弹出/收起（同 common.util.SoftKeyBoardListener）
 */
public interface SoftKeyboardListener extends SoftKeyBoardListener {
}
