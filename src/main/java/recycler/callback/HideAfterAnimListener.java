/*
 * Runs when a guide hide animation ends. It marks the hide as finished on the activity, removes
 * the guide view and its background from layout, and then lets the activity react through
 * onGuideHidden.
 */
package recycler.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

public final class HideAfterAnimListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;

    public HideAfterAnimListener(CameraSDKBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        final Animator animator = animation;
        ChangeQuickRedirect changeQuickRedirect = HideAfterAnimListener.changeQuickRedirect;
        Object[] objArr = new Object[]{animator};
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11570, new Class[]{Animator.class}, Void.TYPE)).isSupported) {
            return;
        }
        // The flag is set before onGuideHidden runs, so any read of it inside that method sees
        // true.
        activity.hideAnimFinished = true;
        activity.guideView.setVisibility(View.GONE);
        activity.guideBackground.setVisibility(View.GONE);
        activity.onGuideHidden();
    }
}
