/*
 * Watches global layout of a root view, registering itself in the constructor. It turns changes in
 * the hidden area below the visible frame into show and hide callbacks for the registered
 * listeners.
 */
package com.ld.sdk.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 根视图可见区域变小（超过 1/4 屏高）即软键盘弹出
 */
public class SoftKeyBoardManager implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<SoftKeyBoardListener> listeners = new ArrayList<>();
    /**
     * Last reported keyboard height; 0 means hidden.
     */
    private int keyboardHeight;

    public SoftKeyBoardManager(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(SoftKeyBoardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SoftKeyBoardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // The hidden height is everything below the visible frame. Root 1920 and rect.bottom 1100
        // give 820, which is above 480, so listeners get onKeyboardShow(820).
        int height = screenHeight - rect.bottom;
        // Show fires only when the height changes, and hide fires only once after a show, so
        // repeated layouts do not repeat callbacks.
        if (height > screenHeight / 4 && height != keyboardHeight) {
            keyboardHeight = height;
            // Iterating a copy lets a listener add or remove listeners inside its callback without
            // a ConcurrentModificationException.
            for (SoftKeyBoardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardShow(height);
            }
        } else if (height <= screenHeight / 4 && keyboardHeight != 0) {
            keyboardHeight = 0;
            for (SoftKeyBoardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHide();
            }
        }
    }
}
