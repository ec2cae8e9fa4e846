/*
 * An ImageLoadTarget that finishes an image render for FlowExpressAd10008, matching
 * FlowImageTarget's type 0 steps. On success it reports the result, shows the bitmap, blurs it
 * into the cover view and notifies the renderer. On failure it reports failure code 1 to the error
 * callback, when present, and a failed render result.
 */
package ad.flow.express;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import adconfig.AdType;

import com.alrato.csj.CsjHalfFlowExpressAdapter;
import com.homework.fastad.common.tool.ImageBlurTool;

import imagesource.DataSource;

import imagetarget.ImageLoadTarget;

public final class FlowTargetImage extends ImageLoadTarget {
    public final ImageView coverView;
    public final FlowExpressAd10008 expressData;
    public final ImageView imageView;

    public FlowTargetImage(FlowExpressAd10008 renderer, ImageView imageView, ImageView coverView) {
        this.expressData = renderer;
        this.imageView = imageView;
        this.coverView = coverView;
    }

    @Override
    public final void onResourceReady(Object obj, DataSource dataSource) {
        // The loaded resource is cast, so this target must only be used for loads that deliver a
        // Bitmap.
        Bitmap bitmap = (Bitmap) obj;
        this.expressData.reportRenderResult(AdType.FLOW, 1, 1);
        this.imageView.setImageBitmap(bitmap);
        ImageView coverView = this.coverView;
        ImageBlurTool.setBlurredImage(coverView, bitmap);
        // Notified last, after both image views have been updated.
        this.expressData.notifyRenderSuccess();
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // When no callback is set, only the failed render result is reported.
        CsjHalfFlowExpressAdapter.RenderErrorCallback renderErrorCallback = this.expressData.errorCallback;
        if (renderErrorCallback != null) {
            renderErrorCallback.onRenderFail(1, "图片加载失败");
        }
        this.expressData.reportRenderResult(AdType.FLOW, 1, 2);
    }
}
