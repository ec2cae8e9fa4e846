/*
 * A Glide transformation that circle-crops each loaded bitmap to the requested output size,
 * reusing bitmaps from Glide's pool; its cache identity is BitmapTransformer's class-based key.
 */
package transformer;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Crops the image to a circle (avatars). */
public class CircleTransformer extends BitmapTransformer {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }
}
