/*
 * Dialog that shows its content as a sheet pinned to the bottom of the window. Every
 * setContentView overload goes through wrapInBottomSheet, which inflates a CoordinatorLayout, puts
 * the content in its bottom-sheet RelativeLayout and attaches a NewBottomSheetBehavior. onCreate
 * then sizes the window to the peek height and anchors it to the bottom. The cancelable and
 * canceledOnTouchOutside fields are shared state, read by the outside-click listener, the
 * accessibility delegate and the behavior's hideable flag. Each method first offers its call to
 * PatchProxy and skips its own body when changeQuickRedirect handles it.
 */
package com.syronix.design.dialog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;

public class BottomSheetDialog extends AppCompatDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created from bottomSheetContainer in wrapInBottomSheet and null until a setContentView call,
     * so code that uses it checks for null first.
     */
    public NewBottomSheetBehavior<RelativeLayout> bottomSheetBehavior;

    public RelativeLayout bottomSheetContainer;

    /**
     * Read on each outside click and accessibility request, and copied into the behavior's
     * hideable flag.
     */
    public boolean cancelable = true;

    public boolean canceledOnTouchOutside = true;

    /**
     * True once canceledOnTouchOutside holds a value, either from setCanceledOnTouchOutside or
     * from the theme lookup in isOutsideTouchable, so the theme is read at most once.
     */
    public boolean canceledOnTouchOutsideSet;

    /**
     * Peek height in pixels; 0 or less selects the default dimension resource, and setPeekHeight
     * overwrites the field with the value it actually applies.
     */
    public int peekHeight = 0;

    public BottomSheetDialog(@NonNull Context context, int theme) {
        // The theme comes from resolveBottomSheetTheme, and the no-title feature is requested here
        // because window features must be requested before content is set.
        super(context, resolveBottomSheetTheme(context));
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    private static int resolveBottomSheetTheme(Context context) {
        Object[] objArr = { context, new Integer(0) };
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 7530, new Class[] { Context.class, Integer.TYPE }, Integer.TYPE);
        // Fixed fallback theme id, kept when the context's theme does not resolve the attribute
        // below.
        int i2 = 2131886594;
        if (proxy.isSupported) {
            i2 = ((Integer) proxy.result).intValue();
        } else {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(2130968702, outValue, true)) {
                i2 = outValue.resourceId;
            }
        }
        return i2;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 7523, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Sizes the window from the stored value, e.g. peekHeight 0 becomes the default dimension,
        // while 600 makes the window 600 px tall, full width, at the bottom.
        setPeekHeight(this.peekHeight);
    }

    private void setPeekHeight(int peekHeight) {
        if (PatchProxy.proxy(new Object[] { new Integer(peekHeight) }, this, changeQuickRedirect, false, 7521, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // getDimension returns pixels as a float, and the cast drops any fraction.
        if (peekHeight <= 0) {
            this.peekHeight = (int) getContext().getResources().getDimension(2131165389);
        } else {
            this.peekHeight = peekHeight;
        }
        // The whole window, not only the sheet, is limited to the peek height, and bottom gravity
        // keeps it on the lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.peekHeight);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** 设置底部弹窗行为的折叠高度 */
    private void setBehaviorPeekHeight(int peekHeight) {
        if (PatchProxy.proxy(new Object[] { new Integer(peekHeight) }, this, changeQuickRedirect, false, 7520, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setPeekHeight, the default only replaces the local value and the field keeps its
        // value; nothing happens while the behavior is still null.
        if (peekHeight <= 0) {
            peekHeight = (int) getContext().getResources().getDimension(2131165389);
        }
        NewBottomSheetBehavior<RelativeLayout> bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[] { new Byte(cancelable ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 7526, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        super.setCancelable(cancelable);
        // super is always updated, but the behavior only on a change; if the behavior does not
        // exist yet, wrapInBottomSheet applies cancelable when it creates it.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            NewBottomSheetBehavior<RelativeLayout> bottomSheetBehavior = this.bottomSheetBehavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        if (PatchProxy.proxy(new Object[] { new Byte(cancel ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 7527, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        super.setCanceledOnTouchOutside(cancel);
        // The outside-click handler also requires cancelable, so turning outside cancel on
        // switches the field on too, while turning it off leaves cancelable as it is.
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = cancel;
        // Marks the value as explicit so that isOutsideTouchable no longer reads it from the
        // theme.
        this.canceledOnTouchOutsideSet = true;
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResId) {
        if (PatchProxy.proxy(new Object[] { new Integer(layoutResId) }, this, changeQuickRedirect, false, 7522, new Class[] { Integer.TYPE },
                Void.TYPE).isSupported) {
            return;
        }
        // The layout id is inflated inside wrapInBottomSheet, and the returned coordinator becomes
        // the real content view.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }

    /** 设置弹窗的外层容器 */
    public final View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        Object[] objArr = { new Integer(layoutResId), view, params };
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7528, new Class[] { Integer.TYPE, View.class,
                ViewGroup.LayoutParams.class }, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A new coordinator is inflated on each call, so every setContentView replaces the
        // previous container and behavior.
        CoordinatorLayout coordinator = (CoordinatorLayout) View.inflate(getContext(), R.layout.dialog_bottom_sheet_layout, null);
        // A layout id is inflated only when no view is given; passing the coordinator as parent
        // without attaching keeps the root's layout attributes for the addView below.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }

        bottomSheetContainer = (RelativeLayout) coordinator.findViewById(R.id.design_bottom_sheet);
        // The behavior is read from the container's layout params, then gets the callback and the
        // cancelable and peek values stored so far.
        bottomSheetBehavior = NewBottomSheetBehavior.from(this.bottomSheetContainer);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        bottomSheetBehavior.setHideable(cancelable);
        // A peekHeight of 0 selects the default peek height, not a zero-height sheet.
        setBehaviorPeekHeight(this.peekHeight);

        // Without params the container supplies its default layout params.
        if (params == null) {
            bottomSheetContainer.addView(view);
        } else {
            bottomSheetContainer.addView(view, params);
        }
        // 点击弹窗外部区域时取消弹窗
        coordinator.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 7531, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // All three must hold: cancelable, still showing, and outside cancel enabled by
                // the setter or by the windowCloseOnTouchOutside theme attribute.
                if (cancelable && isShowing() && isOutsideTouchable()) {
                    cancel();
                }
            }
        });
        ViewCompat.setAccessibilityDelegate(bottomSheetContainer, new AccessibilityDelegateCompat() {
            @Override
            public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[] { host, info }, this, changeQuickRedirect, false, 7532, new Class[] { View.class,
                        AccessibilityNodeInfoCompat.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Dismissable state follows cancelable at the moment the node info is built.
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public final boolean performAccessibilityAction(View host, int action, Bundle args) {
                Object[] objArr2 = { host, new Integer(action), args };
                PatchProxyResult proxy2 = PatchProxy
                        .proxy(objArr2, this, changeQuickRedirect, false, 7533, new Class[] { View.class, Integer.TYPE, Bundle.class }, Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                // Only dismiss while cancelable is handled here and reported as consumed; every
                // other action gets the default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // The coordinator, not the content view, is what callers hand to super.setContentView.
        return coordinator;
    }

    @Override
    public final void setContentView(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 7524, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        // Layout id 0 makes wrapInBottomSheet use the given view instead of inflating one.
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[] { view, params }, this, changeQuickRedirect, false, 7525,
                new Class[] { View.class, ViewGroup.LayoutParams.class }, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    /**
     * 是否点击外部区域时取消弹窗，未设置时从主题属性中读取
     */
    private boolean isOutsideTouchable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7529, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The theme is read lazily, on the first outside click, with true as the default when the
        // attribute is absent, and the TypedArray is recycled after use.
        if (!this.canceledOnTouchOutsideSet) {
            TypedArray a = getContext().obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
            this.canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            this.canceledOnTouchOutsideSet = true;
        }
        return this.canceledOnTouchOutside;
    }

    /**
     * Registered on each behavior in wrapInBottomSheet; it overrides nothing, so only the
     * callback's default methods run.
     */
    public final NewBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new NewBottomSheetBehavior.BottomSheetCallback() {
    };

}
