/*
 * Image callback for a PayStateRetryAction. A loaded bitmap is reported as a success, shown in
 * imageView and, blurred, in blurredImageView, after which renderComplete runs. A failed load
 * sends code 1 to the action's errorLogger when one is set, then reports the failure.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.homework.fastad.common.tool.ImageBlurTool;

import callback.AdErrorLogger;
import adconfig.AdType;

public final class FlowImageTarget extends e7.h {
   public final PayStateRetryAction flowAd;
   public final ImageView blurredImageView;
   public final ImageView imageView;

   public FlowImageTarget(PayStateRetryAction flowAd, ImageView imageView, ImageView blurredImageView) {
      this.flowAd = flowAd;
      this.imageView = imageView;
      this.blurredImageView = blurredImageView;
   }

   @Override
   public final void a(Object resource, f7.d transition) {
      Bitmap bitmap = (Bitmap)resource;
      AdType adType = AdType.FLOW;
      PayStateRetryAction flowAd = this.flowAd;
      flowAd.reportRender(adType, 1, 1);
      imageView.setImageBitmap(bitmap);
      ImageBlurTool.setBlurredImage(blurredImageView, bitmap);
      // renderComplete runs only after both views hold the bitmap.
      flowAd.renderComplete();
   }

   @Override
   public final void j(Drawable drawable) {
      PayStateRetryAction flowAd = this.flowAd;
      AdErrorLogger errorLogger = flowAd.errorLogger;
      if (errorLogger != null) {
         errorLogger.onError(1, "图片加载失败");
      }
      // The failure report runs whether or not an errorLogger is set.
      flowAd.reportRender(AdType.FLOW, 1, 2);
   }
}
