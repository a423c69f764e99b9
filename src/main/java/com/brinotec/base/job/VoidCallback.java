/*
 * Callback with no arguments. AlertUtil runs one for each of its two buttons.
 */
package com.brinotec.base.job;

public interface VoidCallback {
    void onAction();
}
