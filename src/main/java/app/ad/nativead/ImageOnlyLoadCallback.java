package app.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.homework.fastad.common.tool.ImageUtils;
import imageload.ImageTarget;
import imagesource.DataSource;

/**
 * Image target that only fills one view; failures are ignored, with no report or logging.
 */
public final class ImageOnlyLoadCallback extends ImageTarget<Bitmap> {
    public final ImageView imageView;

    public ImageOnlyLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, DataSource dataSource) {
        // No holder is completed here, so loading through this target never ends an ad's render.
        ImageUtils.setBitmap(this.imageView, bitmap);
    }
}
