/*
 * Passes drags and zooms of the fuse result image on to the crop view's size-change callback. Each
 * gesture is logged as a FUSE_RESULT_OPERATE_PICTURE event with modeId 2. Both methods return
 * early when the activity has no crop view, and in that case nothing is forwarded or logged.
 */
package app.wrong.listeners;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photo.widget.PhotoCropCallback;
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity;
import com.dradenor.parent.activity.wrong.model.WrongBookFuseResultPage;

import app.adx.report.EventLogUtils;

public final class FuseResultListener implements WrongBookFuseResultPage.BitmapScaleChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WrongBookCalreVanResultActivity activity;

    public FuseResultListener(WrongBookCalreVanResultActivity wrongBookCalreVanResultActivity) {
        this.activity = wrongBookCalreVanResultActivity;
    }

    @Override // com.dradenor.parent.activity.wrong.model.WrongBookFuseResultPage.BitmapScaleChangeListener
    public final void onImageMove(RectF rectF) {
        // A null crop view ends the call before both the forwarding and the log. A null callback
        // skips only the forwarding, and the event is still logged.
        if (PatchProxy.proxy(new Object[]{rectF}, this, changeQuickRedirect, false, 27381, new Class[]{RectF.class}, Void.TYPE).isSupported || this.activity.getCropView() == null) {
            return;
        }
        PhotoCropCallback bitmapSizeChangedListener = this.activity.getCropView().getBitmapSizeChangedListener();
        if (bitmapSizeChangedListener != null) {
            bitmapSizeChangedListener.onBitmapRectChanged(rectF);
        }
        EventLogUtils.logParams("FUSE_RESULT_OPERATE_PICTURE", "modeId", "2", "operationId", "3");
    }

    @Override // com.dradenor.parent.activity.wrong.model.WrongBookFuseResultPage.BitmapScaleChangeListener
    public final void onScaleChanged(boolean z, RectF rectF) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array, while its declared
        // type is listed as Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), rectF}, this, changeQuickRedirect, false, 27380, new Class[]{Boolean.TYPE, RectF.class}, Void.TYPE).isSupported || this.activity.getCropView() == null) {
            return;
        }
        PhotoCropCallback bitmapSizeChangedListener = this.activity.getCropView().getBitmapSizeChangedListener();
        if (bitmapSizeChangedListener != null) {
            bitmapSizeChangedListener.onBitmapSizeChanged(z, rectF);
        }
        // operationId marks the gesture: 1 when z is true, 2 when it is false, and 3 for a move.
        EventLogUtils.logParams("FUSE_RESULT_OPERATE_PICTURE", "modeId", "2", "operationId", z ? "1" : "2");
    }
}
