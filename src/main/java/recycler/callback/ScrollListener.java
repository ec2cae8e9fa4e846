/*
 * Forwards scroll changes from the horizontal pick view to the camera activity's
 * onPickViewScrolled.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.view.HorizontalScrollPickView;

/**
 * 滑动监听
 */
public final class ScrollListener implements HorizontalScrollPickView.OnScrollChangedListener {

    public final CameraSDKBaseActivity activity;

    public ScrollListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        final CameraSDKBaseActivity param = activity;
        ChangeQuickRedirect changeQuickRedirect = CameraSDKBaseActivity.changeQuickRedirect;
        // The four positions are only passed to the patch proxy; the local body ignores them and
        // reacts to every scroll the same way.
        Object[] objArr = {Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)};
        Class cls = Integer.TYPE;
        if ((PatchProxy.proxy(objArr, param, changeQuickRedirect, false, 11535, new Class[]{cls, cls, cls, cls}, Void.TYPE)).isSupported) {
            return;
        }
        activity.onPickViewScrolled();
    }
}
