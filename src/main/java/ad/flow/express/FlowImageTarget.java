/*
 * A Glide target that receives a decoded bitmap for a flow ad, with type choosing the owner. Type
 * 0 means the owner is a FlowExpressAd10012, and any other value means an AdEntry. On success it
 * reports the render result, shows the bitmap, blurs it into the cover and then either notifies
 * success (type 0) or binds the hot area. On failure it calls the owner's error callback with code
 * 1, when there is one, and reports a failed render.
 */
package ad.flow.express;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import adconfig.AdType;

import adrender.AdErrorLogger;

import app.ad.view.AdEntry;

import com.alrato.csj.CsjHalfFlowExpressAdapter;
import com.homework.fastad.common.tool.ImageBlurTool;



public final class FlowImageTarget extends CustomTarget<Bitmap> {
    public final ImageView coverView;
    public final ImageView imageView;
    /**
     * Cast on each callback to the class that type selects. An owner of the other class throws
     * ClassCastException.
     */
    public final Object owner;
    public final int type;

    public FlowImageTarget(Object obj,
                           ImageView imageView, ImageView coverView, int i) {
        this.type = i;
        this.owner = obj;
        this.imageView = imageView;
        this.coverView = coverView;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap obj, @Nullable Transition<? super Bitmap> transition) {
        int i = this.type;
        if (i == 0) {
            Bitmap bitmap = (Bitmap) obj;
            ((FlowExpressAd10012) this.owner).reportRenderResult(AdType.FLOW, 1, 1);
            this.imageView.setImageBitmap(bitmap);
            ImageView coverView = this.coverView;
            ImageBlurTool.setBlurredImage(coverView, bitmap);
            ((FlowExpressAd10012) this.owner).notifyRenderSuccess();
            return;
        } else {
            Bitmap bitmap2 = (Bitmap) obj;
            AdEntry entry = (AdEntry) this.owner;
            entry.reportRenderResult(AdType.FLOW, 1, 1);
            this.imageView.setImageBitmap(bitmap2);
            ImageView coverView = this.coverView;
            ImageBlurTool.setBlurredImage(coverView, bitmap2);
            // The hot area is bound only after both image views have been filled.
            AdEntry.bindHotArea((AdEntry) this.owner);
            return;
        }
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable drawable) {
        int i = this.type;
        if (i == 0) {
            // A null callback is skipped, but the failed render result is still reported.
            CsjHalfFlowExpressAdapter.RenderErrorCallback renderErrorCallback = ((FlowExpressAd10012) this.owner).errorCallback;
            if (renderErrorCallback != null) {
                renderErrorCallback.onRenderFail(1, "图片加载失败");
            }
            ((FlowExpressAd10012) this.owner).reportRenderResult(AdType.FLOW, 1, 2);
            return;
        }
        // Non-zero types read the error logger from the AdEntry owner instead.
        AdErrorLogger errorLogger = ((AdEntry) this.owner).errorLogger;
        if (errorLogger != null) {
            errorLogger.onRenderFail(1, "图片加载失败");
        }
        ((AdEntry) this.owner).reportRenderResult(AdType.FLOW, 1, 2);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
