/*
 * Native ad renderer that changes two lifecycle steps of its base class. The shake fallback
 * detaches the native view from its parent and drops the reference before the base handling runs.
 * stopView runs the base stop at most once.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;

public final class FlowAdView extends BaiduNativeRenderer {
    public int status;

    public FlowAdView(Activity activity, NativeResponse nativeResponse, RenderModel renderModel, AdSlot adSlot) {
        super(activity, nativeResponse, renderModel, adSlot);
    }

    @Override
    public final void logShakeFallback() {
        // With no native view there is nothing to detach, and the base fallback is skipped too.
        View view = getNativeView();
        if (view == null) {
            return;
        }
        // Load state drops to 0 first; the view is removed only when its parent is a ViewGroup,
        // but the reference is cleared either way.
        setLoadState(0);
        ViewGroup viewGroup = null;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        setNativeView(null);

        super.logShakeFallback();

    }

    @Override
    public final void stopView() {
        // getAndSet makes stopView idempotent: only the first call reaches super.stopView.
        if (getReleased().getAndSet(true)) {
            return;
        }
        super.stopView();
    }

}
