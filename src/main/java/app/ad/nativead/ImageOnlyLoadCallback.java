/*
 * Glide target that puts a loaded bitmap into one image view through ImageUtils. Failures and
 * clears are ignored, so nothing is logged or reported.
 */
package app.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.homework.fastad.common.tool.ImageUtils;

public final class ImageOnlyLoadCallback extends CustomTarget<Bitmap> {
    public final ImageView imageView;

    public ImageOnlyLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * There is no fallback image, so a failed load leaves the view showing whatever it had before.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> dataSource) {
        ImageUtils.setBitmap(this.imageView, bitmap);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
