/*
 * A deferred task whose work depends on type. Type 0 checks the visible widgets of a nested scroll
 * view, 1 builds the camera-permission dialog on a camera activity, 2 sets up and shows a keyboard
 * popup, and any other value shows the keyboard for the phone input of the modify-phone screen.
 * The target must be of the class its type expects, or run throws ClassCastException.
 */
package com.dradenor.imp.widget.view;

import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;
import com.dradenor.parent.keyboard.KeyboardPopupWindow;

import app.dialog.BottomMarginDialogBuilder;
import app.prefs.AppUtils;

import recycler.callback.CameraPermissionDialogListener;

/**
 * ClassName: ViewRunnable
 */
public final class ViewRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Arguments come as target then type, unlike the click listeners in this package, which take
     * type first.
     */
    public ViewRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CustomNestedScrollView.checkVisibleWidgets((CustomNestedScrollView) target);
                break;
            case 1: {
                CameraSDKBaseActivity activity = (CameraSDKBaseActivity) target;
                // This patch check dispatches on the activity instance, with the static flag
                // false, unlike the other cases, which pass null and true.
                if (!PatchProxy.proxy(new Object[0], activity, CameraSDKBaseActivity.changeQuickRedirect, false, 11531, new Class[0], Void.TYPE).isSupported) {
                    // Ask the user to enable the camera permission
                    BottomMarginDialogBuilder builder = activity.getDialogUtil().bottomMarginDialog(activity);
                    builder.title = "\u5f00\u542f\u76f8\u673a\u6743\u9650";
                    builder.message = "\u7528\u4e8e\u62cd\u641c\u7167\u7247\uff0c\u5b9e\u73b0\u641c\u7d22\u7b54\u7591\u3001\u4f5c\u4e1a\u68c0\u67e5\u3001\u7ec3\u5b57\u68c0\u67e5\u3001\u7ffb\u8bd1\u3001\u5f55\u9519\u9898\u3001\u641c\u4e66\u3001\u641c\u8bd5\u5377\u3001\u4e0a\u4f20\u7167\u7247\u7b49\u529f\u80fd";
                    builder.negativeText = "\u53d6\u6d88";
                    builder.positiveText = "\u786e\u8ba4";
                    builder.cancelable = false;
                    builder.canceledOnTouchOutside = false;
                    // The button listener is attached and create is called only after every field
                    // is set, so the built dialog carries these values.
                    builder.setButtonClickListener(new CameraPermissionDialogListener(activity)).create();
                }
                break;
            }
            case 2: {
                KeyboardPopupWindow popupWindow = (KeyboardPopupWindow) target;
                // When a patch handles the call, none of the popup setup below happens.
                if (!PatchProxy.proxy(new Object[]{popupWindow}, null, KeyboardPopupWindow.changeQuickRedirect, true, 29482, new Class[]{KeyboardPopupWindow.class}, Void.TYPE).isSupported) {
                    // The layout listener is registered on the content frame before the first height
                    // read so later layout changes are tracked too.
                    popupWindow.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(popupWindow.layoutListener);
                    // Height is measured once here to seed visibleHeight before the first layout
                    // update, which sets up the keyboard listener and shows the popup.
                    popupWindow.visibleHeight = popupWindow.getVisibleBottom();
                    popupWindow.ensureListener();
                    popupWindow.showIfPossible();
                }
                break;
            }
            default: {
                ModifyPhoneNumActivity activity = (ModifyPhoneNumActivity) target;
                if (!PatchProxy.proxy(new Object[]{activity}, null, ModifyPhoneNumActivity.changeQuickRedirect, true, 25623, new Class[]{ModifyPhoneNumActivity.class}, Void.TYPE).isSupported) {
                    // Shows the keyboard for the phone input, and only when no patch handled the
                    // call.
                    AppUtils.showKeyboard(activity, activity.getPhoneInput());
                }
                break;
            }
        }
    }

}
