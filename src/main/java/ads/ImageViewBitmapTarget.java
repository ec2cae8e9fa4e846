/*
 * Image callback that passes a loaded bitmap to ImageBlurTool.setBlurredImage for a single
 * ImageView and ignores load failures.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.homework.fastad.common.tool.ImageBlurTool;

public final class ImageViewBitmapTarget extends e7.h {
   public final ImageView imageView;

   public ImageViewBitmapTarget(ImageView imageView) {
      this.imageView = imageView;
   }

   @Override
   public final void a(Object resource, f7.d transition) {
      Bitmap bitmap = (Bitmap)resource;
      ImageBlurTool.setBlurredImage(imageView, bitmap);
   }

   @Override
   public final void j(Drawable drawable) {
   }
}
