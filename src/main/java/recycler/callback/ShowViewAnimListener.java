/*
 * Makes the activity's guide view visible when a show animation ends, the counterpart of
 * HideAfterAnimListener.
 */
package recycler.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

public final class ShowViewAnimListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;

    public ShowViewAnimListener(CameraSDKBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        final Animator animator = animation;
        // Unlike the hide listener, this sets no flag and leaves the guide background unchanged.
        if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 11571, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            activity.guideView.setVisibility(View.VISIBLE);
        }
    }
}
