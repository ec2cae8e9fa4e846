/*
 * A Lottie button that swaps between its pressed and normal drawables on touch, choosing the pair
 * by homeCameraStyle. With the search-no-toolbar style it uses the search icons, and with the
 * handwriting-toolbar style it uses the handwriting icons. For any other style the image is left
 * alone. The style defaults to search-no-toolbar and is changed through setViewStyle. Every event
 * still reaches super.onTouchEvent, so ordinary click handling is unaffected.
 */
package com.dradenor.parent.activity.photograph.correct;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.photograph.PhotographCameraStyle;
import com.dradenor.parent.widget.SecureLottieAnimationView;

/**
 * 拍照搜
 */
public final class SearchLottieView extends SecureLottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every constructor ends in the three-argument one, which sets this field, so it is non-null
     * unless replaced.
     */
    private PhotographCameraStyle.CameraStyle homeCameraStyle;

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 17857, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null event leaves action null, which falls into the first branch; its inner test then
        // fails and no image changes.
        Integer action = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
        // The test is inverted: the first branch handles every action except ACTION_DOWN (0), and
        // the else branches handle the down press.
        if (action == null || action.intValue() != 0) {
            // Only ACTION_UP (1) and ACTION_CANCEL (3) restore the normal image; a move (2)
            // changes nothing.
            if ((action != null && action.intValue() == 1) || (action != null && action.intValue() == 3)) {
                if (PhotographCameraStyle.CameraStyle.TOP_CORRECT_SEARCH_NO_TOOLBAR_STYLE == this.homeCameraStyle) {
                    setImageResource(R.drawable.photograph_search_icon_normal);
                } else if (PhotographCameraStyle.CameraStyle.TOP_CORRECT_HANDWRITING_TOOLBAR_SEARCH_STYLE == this.homeCameraStyle) {
                    setImageResource(R.drawable.photograph_handwriting_icon_normal);
                }
            }
        } else if (PhotographCameraStyle.CameraStyle.TOP_CORRECT_SEARCH_NO_TOOLBAR_STYLE == this.homeCameraStyle) {
            // ACTION_DOWN shows the pressed icon that matches the style.
            setImageResource(R.drawable.search_icon_pressed);
        } else if (PhotographCameraStyle.CameraStyle.TOP_CORRECT_HANDWRITING_TOOLBAR_SEARCH_STYLE == this.homeCameraStyle) {
            setImageResource(R.drawable.photograph_handwriting_icon_pressed);
        }
        // Always returns the result of super, so the swap never consumes the event by itself.
        return super.onTouchEvent(motionEvent);
    }

    public final void setViewStyle(PhotographCameraStyle.CameraStyle cameraStyle) {
        if (PatchProxy.proxy(new Object[]{cameraStyle}, this, changeQuickRedirect, false, 17858, new Class[]{PhotographCameraStyle.CameraStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws on null, so the style can be changed but never cleared.
        Intrinsics.checkNotNullParameter(cameraStyle, "cameraStyle");
        this.homeCameraStyle = cameraStyle;
    }

    public SearchLottieView(Context context) {
        // Mask 6 defaults both the attribute set and the style; mask 4 in the next constructor
        // defaults only the style, to 0.
        this(context, null, 0, 6);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public SearchLottieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bits of defaultsMask select which arguments fall back to their defaults
    public SearchLottieView(Context context, AttributeSet attributeSet, int i, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : i);
    }

    public SearchLottieView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.homeCameraStyle = PhotographCameraStyle.CameraStyle.TOP_CORRECT_SEARCH_NO_TOOLBAR_STYLE;
    }
}
