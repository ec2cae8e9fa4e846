/*
 * Tracks the soft keyboard with a zero-width, full-height popup that resizes with the input
 * method, while the activity window itself is set not to resize. The constructor configures both
 * windows and finds the activity's content frame and its first child; only when both exist does it
 * call initLayout, which records the orientation, attaches the layout listener to the popup's
 * content view and posts a follow-up to the content frame. dispatchSize passes sizes to both
 * listeners while the popup shows, applyKeyboardOffset shrinks the content child by the keyboard
 * height, and dismissSafely removes the listener and closes the popup.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.KeyboardHeightListener;
import com.homework.alrato.util.ScrollHeightListener;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class KeyboardHeightPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Starter instance = new Starter();
    public final FragmentActivity activity;
    /**
     * Settable listener, separate from the one given to the constructor; dismissSafely clears it.
     */
    public ScrollHeightListener callback;
    public final View contentChild;
    public final FrameLayout contentFrame;
    /**
     * Holds the listener passed to the constructor; it is final, so dismissSafely cannot clear it,
     * and dispatchSize notifies it while the popup shows.
     */
    public final ScrollHeightListener dismissListener;
    public final boolean enabled;
    /**
     * Measured height of the content frame, written by MeasureHeightRunnable; it stays 0 until
     * then, and applyKeyboardOffset does nothing while it is 0 or less.
     */
    public int fullHeight;
    public final HashMap<Integer, Integer> heightMap;
    public int lastHeight;
    public final KeyboardHeightListener layoutListener;
    public int maxHeight;
    public int minHeight;
    public final boolean resizeEnabled;
    public int savedOrientation;

    public KeyboardHeightPopupWindow(FragmentActivity activity, ScrollHeightListener callback) {
        super(activity);
        this.activity = activity;
        this.dismissListener = callback;
        this.resizeEnabled = true;
        this.heightMap = new HashMap<>();
        this.lastHeight = -1;
        this.enabled = true;
        this.layoutListener = new KeyboardHeightListener(this);
        // The activity does not resize when the keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The popup's content is an empty FrameLayout; getContentView returns it, and the layout
        // listener is attached to that view.
        setContentView(new FrameLayout(activity));
        // The popup resizes with the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Width 0 keeps the popup invisible while a MATCH_PARENT height spans the window.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The activity content root.
        this.contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = this.contentFrame;
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(android.R.color.white);
        }
        FrameLayout frameLayout2 = this.contentFrame;
        View childAt = frameLayout2 == null ? null : frameLayout2.getChildAt(0);
        this.contentChild = childAt;
        // Without a content frame or its first child, the constructor stops here: no layout
        // listener is attached and nothing is posted.
        if (childAt == null || this.contentFrame == null) {
            return;
        }
        initLayout();
    }

    public final void dismissSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is removed before dismiss, and callback is cleared so later dispatchSize
        // calls skip it; an exception is printed rather than thrown, so callers such as the
        // lifecycle observer carry on.
        try {
            removeLayoutListener();
            this.callback = null;
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.savedOrientation = getOrientation();
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4408, new Class[0], Void.TYPE).isSupported) {
            // This second PatchProxy check guards only the listener attachment, so a patch can
            // skip it while the rest of initLayout still runs.
            getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
        FrameLayout frameLayout = this.contentFrame;
        if (frameLayout == null) {
            return;
        }
        // Posting defers the follow-up to the content frame's message queue, so it runs after the
        // constructor returns rather than inside it.
        frameLayout.post(new androidx.activity.PostedViewRunnable(this, 2));
    }

    public final void removeLayoutListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must pass the same layoutListener instance that initLayout added, or the removal has no
        // effect.
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
    }

    public final int getOrientation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4421, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.activity.getResources().getConfiguration().orientation;
    }

    public final void dispatchSize(int i, int i2) {
        // Sizes go out only while the popup is showing; the settable callback hears first and
        // dismissListener second, and either may be null.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 4422, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || !isShowing()) {
            return;
        }
        ScrollHeightListener scrollHeightListener = this.callback;
        if (scrollHeightListener != null) {
            scrollHeightListener.onSizeChanged(i, i2);
        }
        ScrollHeightListener scrollHeightListener2 = this.dismissListener;
        if (scrollHeightListener2 != null) {
            scrollHeightListener2.onSizeChanged(i, i2);
        }
    }

    /**
     * Returns early unless fullHeight is positive, resizeEnabled is false and enabled is true.
     */
    public static final void applyKeyboardOffset(KeyboardHeightPopupWindow keyboardHeightPopupWindow, int i) {
        if (PatchProxy.proxy(new Object[]{keyboardHeightPopupWindow, Integer.valueOf(i)}, null, changeQuickRedirect, true, 4426, new Class[]{KeyboardHeightPopupWindow.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = keyboardHeightPopupWindow.contentChild;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, keyboardHeightPopupWindow, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || keyboardHeightPopupWindow.fullHeight <= 0 || keyboardHeightPopupWindow.resizeEnabled || !keyboardHeightPopupWindow.enabled) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view == null ? null : view.getLayoutParams();
        if (layoutParams != null) {
            // The child height becomes the measured full height less the offset: with fullHeight
            // 1920 and an offset of 720, the child is set to 1200. The difference is not clamped,
            // so an offset above fullHeight gives a negative height.
            layoutParams.height = keyboardHeightPopupWindow.fullHeight - i;
        }
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        if (view == null) {
            return;
        }
        view.requestLayout();
    }

    /**
     * Creates the window for an activity and ties its teardown to the activity's lifecycle; a
     * PatchProxy result ends the call before either happens.
     */
    public static final class Starter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final void show(FragmentActivity activity, ScrollHeightListener listener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, Byte.valueOf((byte) 1), listener}, this, changeQuickRedirect, false, 4429, new Class[]{FragmentActivity.class, Boolean.TYPE, ScrollHeightListener.class}, KeyboardHeightPopupWindow.class);
            if (proxy.isSupported) {
                return;
            }
            KeyboardHeightPopupWindow keyboardHeightPopupWindow = new KeyboardHeightPopupWindow(activity, listener);
            // The page's end takes the popup down and the observer off, as
            // KeyboardHeightProvider.autoRegisterLifecycle's observer does for its provider.
            activity.getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
                @Override
                public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                    keyboardHeightPopupWindow.dismissSafely();
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
    }
}
