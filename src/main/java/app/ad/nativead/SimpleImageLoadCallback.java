package app.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.homework.fastad.common.tool.ImageUtils;
import imageload.ImageTarget;
import imagesource.DataSource;

/**
 * Fills one image view; a failed load is silently ignored.
 */
public final class SimpleImageLoadCallback extends ImageTarget<Bitmap> {
    public final ImageView imageView;

    public SimpleImageLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, DataSource dataSource) {
        // Nothing is reported or completed here; only the view changes.
        ImageUtils.setBitmap(this.imageView, bitmap);
    }
}
