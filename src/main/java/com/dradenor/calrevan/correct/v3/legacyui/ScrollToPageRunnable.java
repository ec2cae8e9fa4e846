/*
 * Runnable whose kind selects one of three actions on target. Kind 0 opens the legacy answer sheet
 * at a page, kind 1 queries pay status on a payment activity, and any other value forwards a
 * camera state to a camera view's preview listener. argument carries that page, pay or state
 * value. target must be the class the kind expects, or the cast throws ClassCastException.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior;
import com.dradenor.parent.common.pay.support.PlatformPayActivity;

import track.PageTracker;
import track.TrackerRegistry;

/**
 * 多处投递共用的 Runnable：kind 决定 target 的类型与要执行的动作。
 */
public final class ScrollToPageRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * The parameters come in the order argument, kind, target, which differs from the field order.
     */
    public ScrollToPageRunnable(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                V3LegacyAnswerSheet host = (V3LegacyAnswerSheet) target;
                ViewPagerBottomSheetBehavior<View> behavior = host.sheetBehavior;
                if (!PatchProxy.proxy(new Object[]{host, Integer.valueOf(argument)}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13975, new Class[]{V3LegacyAnswerSheet.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    // The scrolling child is invalidated, then state 6 is set, then arrows are set
                    // up for page argument, and only then is the tracker told the sheet was shown.
                    behavior.invalidateScrollingChild();
                    behavior.setState(6);
                    host.setupLeftRightArrows(argument);
                    // With no registered tracker the sheet still opens; only the shown event is
                    // skipped.
                    PageTracker tracker = TrackerRegistry.current;
                    if (tracker != null) {
                        tracker.onSheetShown(host.activity);
                    }
                    return;
                }
                return;
            case 1:
                PlatformPayActivity host2 = (PlatformPayActivity) target;
                if (!PatchProxy.proxy(new Object[]{host2, Integer.valueOf(argument)}, null, PlatformPayActivity.changeQuickRedirect, true, 29132, new Class[]{PlatformPayActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Two proxy checks guard the call, and if either is handled queryPayStatus is
                    // skipped.
                    if (!PatchProxy.proxy(new Object[]{host2, Integer.valueOf(argument)}, null, PlatformPayActivity.changeQuickRedirect, true, 29126, new Class[]{PlatformPayActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        host2.queryPayStatus(argument);
                        return;
                    }
                    return;
                }
                return;
            default:
                ZybCameraView.CameraCallbackHolder host3 = (ZybCameraView.CameraCallbackHolder) target;
                ZybCameraView cameraView = host3.owner;
                // A null preview listener makes this case a no-op, as does a proxy call that is
                // handled.
                if (!PatchProxy.proxy(new Object[]{Integer.valueOf(argument)}, host3, ZybCameraView.CameraCallbackHolder.changeQuickRedirect, false, 6412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && cameraView.mPreviewListener != null) {
                    cameraView.mPreviewListener.onCameraStateChanged(argument);
                    return;
                }
                return;
        }
    }
}
