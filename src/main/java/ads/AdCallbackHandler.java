/*
 * One object serves three callback interfaces, and each callback casts the shared target to a
 * different type. onLoad reloads a fragment's chapters unless a patch handles the call. onDismiss
 * clears a FlowAdView's shake view, and onFailure passes the exception to HWProvider.x. The
 * target's runtime type decides which callback can run without a ClassCastException.
 */
package ads;

import com.baidu.homework.common.ui.list.RecyclerPullView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bun.miitmdid.provider.huawei.HWProvider;
import com.homework.alrato.util.AdLogger;
import com.huawei.hmf.tasks.OnFailureListener;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.PracticeMathInitiationChapterFragment;

import adconfig.DebugConfig;

public final class AdCallbackHandler implements NativeResponse.AdShakeViewListener, RecyclerPullView.OnLoadListener, OnFailureListener {
    public final Object target;

    public AdCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onLoad(boolean z) {
        PracticeMathInitiationChapterFragment practicemathinitiationchapterfragment = (PracticeMathInitiationChapterFragment)target;
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy; a supported patch skips
        // loadChapters.
        if (PatchProxy.proxy(new Object[]{practicemathinitiationchapterfragment, new Byte((byte)(z ? 1 : 0))}, null, PracticeMathInitiationChapterFragment.changeQuickRedirect, true, 22338, new Class[]{PracticeMathInitiationChapterFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        practicemathinitiationchapterfragment.loadChapters();
    }

    @Override
    public void onDismiss() {
        FlowAdView flowAdView = (FlowAdView)target;
        if (DebugConfig.isDebug) {
            AdLogger.debug("baidu shakeView gone");
        }

        // Dropping the shake view and zeroing shakeState puts the ad back to having no shake view.
        flowAdView.shakeView = null;
        flowAdView.shakeState = 0;
    }

    @Override
    public void onFailure(Exception exc) {
        HWProvider.x((HWProvider)target, exc);
    }
}
