/*
 * A Lottie view that stores an Activity but has no animation flow of its own: showSubjectAnim is
 * empty, and both stopShakeAnim and detaching only cancel whatever animation is running.
 */
package com.dradenor.parent.activity.photograph.correct;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.widget.SecureLottieAnimationView;

public final class SubjectLottieView extends SecureLottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by setMActivity or setActivity and returned by getMActivity.
     */
    private Activity mActivity;

    public final Activity getMActivity() {
        return this.mActivity;
    }

    public final void setMActivity(Activity activity) {
        this.mActivity = activity;
    }

    public final void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public final void showSubjectAnim() {
        // Intentionally does nothing
    }

    public final void stopShakeAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike CorrectLottieView, this posts nothing and notifies no handler.
        cancelAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first, and then any running animation is cancelled.
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    public SubjectLottieView(Context context) {
        // Mask 6 defaults both the attribute set and the style; mask 4 in the next constructor
        // defaults only the style, to 0.
        this(context, null, 0, 6);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public SubjectLottieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bits of defaultsMask select which arguments fall back to their defaults
    public SubjectLottieView(Context context, AttributeSet attributeSet, int i, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : i);
    }

    public SubjectLottieView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
