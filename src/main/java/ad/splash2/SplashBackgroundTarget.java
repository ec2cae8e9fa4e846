/*
 * Glide target for a bitmap that puts a blurred copy into the given image view. It passes the blur
 * tool a TaskDispatcher of kind 2 bound to the splash view. A failed load puts a fixed background
 * resource on the splash view's cover view instead.
 */
package ad.splash2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.homework.fastad.common.tool.ImageBlurTool;

import ads.TaskDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SplashBackgroundTarget extends CustomTarget<Bitmap> {

    public final BaiduHalfSplashView holder;
    public final ImageView imageView;

    public SplashBackgroundTarget(BaiduHalfSplashView holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        ImageBlurTool.setBlurredImage(
                this.imageView,
                bitmap,
                new TaskDispatcher(this.holder, 2)
        );
    }

    /**
     * Clearing does nothing, so the image view keeps whatever the blur tool last set.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable drawable) {
        View coverView = this.holder.coverView;
        // With no cover view, a failed load changes nothing.
        if (coverView != null) {
            coverView.setBackgroundResource(2131232757);
        }
    }
}
