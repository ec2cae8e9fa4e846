/*
 * Touch listener for the crop screen. It logs TOOL_TYPE_CROP when the first pointer's tool type is
 * unknown, and otherwise returns false so the touch is not consumed and still reaches the view's
 * normal handling.
 */
package recycler.callback;

import android.view.MotionEvent;
import android.view.View;

import app.media.Logger2;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.activity.PhotoCropSDKActivity;

public final class CropTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The guard goes through PhotoCropSDKActivity's patch field as a static call, and a
        // patched result replaces the return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, ev}, null, PhotoCropSDKActivity.changeQuickRedirect,
                true, 11620, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any throwable from reading the tool type is caught and ignored, so logging cannot
        // interrupt touch handling.
        try {
            if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                Logger2.log("TOOL_TYPE_CROP");
            }
        } catch (Throwable throwable) {
        }
        return false;
    }
}
