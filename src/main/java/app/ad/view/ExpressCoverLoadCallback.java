package app.ad.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.homework.fastad.common.tool.ImageUtils;
import adconfig.AdType;
import imageload.ImageTarget;
import imagesource.DataSource;
import adlog.AdErrorLogger;

/**
 * Image target for express cover images; fills the main and blurred views and completes the holder
 * only on success.
 */
public final class ExpressCoverLoadCallback extends ImageTarget<Bitmap> {
    public final AdRequestHolder holder;
    public final ImageView imageView;
    public final ImageView blurImageView;

    public ExpressCoverLoadCallback(AdRequestHolder adRequestHolder, ImageView imageView, ImageView imageView2) {
        this.holder = adRequestHolder;
        this.imageView = imageView;
        this.blurImageView = imageView2;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        AdErrorLogger errorLogger = this.holder.errorLogger;
        if (errorLogger != null) {
            errorLogger.logError(1, "图片加载失败");
        }
        // A failed image is reported as (1, 2) and the holder is not completed.
        this.holder.report(AdType.FLOW, 1, 2);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, DataSource dataSource) {
        // Success is reported before the views are filled and the holder completed.
        this.holder.report(AdType.FLOW, 1, 1);
        this.imageView.setImageBitmap(bitmap);
        ImageUtils.setBitmap(this.blurImageView, bitmap);
        AdRequestHolder.complete(this.holder);
    }
}
