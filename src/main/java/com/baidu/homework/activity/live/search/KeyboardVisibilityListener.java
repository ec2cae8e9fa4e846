package com.baidu.homework.activity.live.search;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a page's root for the soft keyboard: when the visible part of the window shrinks by more
 * than a quarter of the root's height the keyboard counts as shown (with that height), and as
 * hidden when it grows back. Listeners are told of each change once.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View root;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean shown;

    public KeyboardVisibilityListener(View root) {
        this.root = root;
        if (root != null) {
            root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /** Stops watching (the page is going away). */
    public void detach() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        listeners.clear();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        boolean nowShown = keyboardHeight > rootHeight / 4;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        for (KeyboardListener listener : listeners) {
            if (nowShown) {
                listener.onKeyboardShown(keyboardHeight);
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
