/*
 * Glide target that loads an ad image for one of three renderers, chosen by kind: 0 is
 * AdRequestHolder, 1 is InteractAdRender, and any other value is NativeVideoAd. On success it
 * reports (AdType.FLOW, 1, 1), sets the bitmap on the image view, puts a blurred copy on the
 * background view and completes the renderer. On failure it records a render failure if an error
 * logger is set, then reports (AdType.FLOW, 1, 2).
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.homework.fastad.common.tool.ImageBlurTool;

import adlog.AdErrorLogger;
import app.ad.view.AdRequestHolder;
import adconfig.AdType;
import app.ad.view.InteractAdRender;
import app.ad.nativead.NativeVideoAd;

public final class ImageLoadCallback extends CustomTarget<Bitmap> {
    /**
     * Must agree with the type of target. A mismatch throws ClassCastException in the first
     * callback that arrives.
     */
    public final int kind;
    public final Object target;
    public final ImageView imageView;
    public final ImageView backgroundView;

    public ImageLoadCallback(Object obj, ImageView imageView, ImageView imageView2, int i) {
        this.kind = i;
        this.target = obj;
        this.imageView = imageView;
        this.backgroundView = imageView2;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        // The three branches do the same steps and differ only in the target type. The last report
        // argument is 2 here and 1 on success.
        switch (this.kind) {
            case 0:
                AdRequestHolder render = (AdRequestHolder) this.target;
                AdErrorLogger adErrorLogger = render.errorLogger;
                // The logger is optional. The failure report below is sent even when no logger is
                // set.
                if (adErrorLogger != null) {
                    adErrorLogger.onRenderFail(1, "图片加载失败");
                }
                render.report(AdType.FLOW, 1, 2);
                return;
            case 1:
                InteractAdRender interactRender = (InteractAdRender) this.target;
                AdErrorLogger adErrorLogger2 = interactRender.errorLogger;
                if (adErrorLogger2 != null) {
                    adErrorLogger2.onRenderFail(1, "图片加载失败");
                }
                interactRender.report(AdType.FLOW, 1, 2);
                return;
            default:
                NativeVideoAd videoAd = (NativeVideoAd) this.target;
                AdErrorLogger adErrorLogger3 = videoAd.errorLogger;
                if (adErrorLogger3 != null) {
                    adErrorLogger3.onRenderFail(1, "图片加载失败");
                }
                videoAd.report(AdType.FLOW, 1, 2);
                return;
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The report goes first and completion goes last, after both image views have been set. So
        // a renderer that completes sees the image already shown.
        switch (this.kind) {
            case 0:
                AdRequestHolder render = (AdRequestHolder) this.target;
                render.report(AdType.FLOW, 1, 1);
                this.imageView.setImageBitmap(bitmap);
                ImageBlurTool.setBlurredImage(this.backgroundView, bitmap);
                AdRequestHolder.complete(render);
                return;
            case 1:
                InteractAdRender interactRender = (InteractAdRender) this.target;
                interactRender.report(AdType.FLOW, 1, 1);
                this.imageView.setImageBitmap(bitmap);
                ImageBlurTool.setBlurredImage(this.backgroundView, bitmap);
                InteractAdRender.complete(interactRender);
                return;
            default:
                NativeVideoAd videoAd = (NativeVideoAd) this.target;
                videoAd.report(AdType.FLOW, 1, 1);
                this.imageView.setImageBitmap(bitmap);
                ImageBlurTool.setBlurredImage(this.backgroundView, bitmap);
                videoAd.complete();
                return;
        }
    }

    /**
     * Does nothing, so the views keep the last bitmap when Glide clears this target.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
