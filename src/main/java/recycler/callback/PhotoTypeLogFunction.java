/*
 * Kotlin two-argument function used for a finish action. It receives a button index and a photo
 * list. If a cancel listener is configured, it logs event F1P_025 with the mode name and photo
 * type and then calls onFinish.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import java.util.List;

import kotlin.Unit;
import camera.callback.CancelListener;
import analytics.Analytics;
import kotlin.jvm.functions.Function2;

public final class PhotoTypeLogFunction implements Function2 {
    public final CameraSDKBaseActivity activity;
    /**
     * Type 0 is logged as photo_type "1"; any other value is logged as "2".
     */
    public final int photoType;

    public PhotoTypeLogFunction(CameraSDKBaseActivity activity, int photoType) {
        this.activity = activity;
        this.photoType = photoType;
    }

    @Override
    public final Object invoke(Object index, Object photoList) {
        final Integer finishButtonIndex = (Integer) index;
        final List photos = (List) photoList;
        final int param = photoType;
        ChangeQuickRedirect changeQuickRedirect = CameraSDKBaseActivity.changeQuickRedirect;
        // The index and the photo list are only passed to the patch proxy; the local body does not
        // use them.
        Object[] objArr = new Object[]{param, finishButtonIndex, photos};
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Integer.class;
        clsArr[2] = List.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, activity, changeQuickRedirect, false, 11527, clsArr, Unit.class);
        if (proxyResult.isSupported) {
            return (Unit) proxyResult.result;
        }
        final CancelListener listener = activity.sdkConfig.getCallbackConfig().getCancelListener();
        // With no cancel listener configured, nothing is logged and onFinish is not called.
        if (listener != null) {
            Analytics.log("F1P_025", "mode", activity.currentMode.getModeItem().getModeName(), "photo_type", param == 0 ? "1" : "2");
            listener.onFinish();
        }
        // Returns null, not Unit, when not redirected.
        return null;
    }
}
