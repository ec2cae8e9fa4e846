/*
 * Glide bitmap target shared by two ad renderers, chosen by kind: 0 treats ad as a FlowAdView, and
 * any other value treats it as a DoubleExpressAdController. On success it reports the load, shows
 * the bitmap in imageView and a blurred copy in blurredImageView, then registers interaction. On
 * failure it sends error code 1 with an image-load-failed message to the renderer's listener, if
 * one is present, and reports the failure. The ad's runtime type must match kind, or the cast
 * throws.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.alrato.ks.KsHalfFlowRenderFailListener;
import com.homework.fastad.common.tool.ImageBlurTool;

import com.alrato.baidu.BDHalfFlowExpressAdapter;
import core.RenderableAd;
import adconfig.AdType;
import ksad.DoubleExpressAdController;

public final class FlowAdImageTarget extends CustomTarget<Bitmap> {
   /**
    * 0 selects the FlowAdView branch; every other value selects the DoubleExpressAdController
    * branch.
    */
   public final int kind;

   public final RenderableAd ad;
   public final ImageView blurredImageView;
   public final ImageView imageView;

   public FlowAdImageTarget(RenderableAd ad, ImageView imageView, ImageView blurredImageView, int kind) {
      this.kind = kind;
      this.ad = ad;
      this.imageView = imageView;
      this.blurredImageView = blurredImageView;
   }

   @Override
   public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      switch(this.kind){
         case 0:
         {
            Bitmap bitmap = (Bitmap)resource;
            final FlowAdView $ad = (FlowAdView) ad;
            // The last argument is 1 on this success path and 2 on the failure path in
            // onLoadFailed.
            $ad.reportLoadDuration(AdType.FLOW, 1, 1);
            imageView.setImageBitmap(bitmap);
            ImageBlurTool.setBlurredImage(blurredImageView, bitmap);
            // Interaction is bound only after both image views hold the bitmap.
            $ad.bindInteraction();
            return;
         }
         default:
         {
            Bitmap bitmap = (Bitmap)resource;
            final DoubleExpressAdController $ad = (DoubleExpressAdController) ad;
            $ad.reportLoadDuration(AdType.FLOW, 1, 1);
            imageView.setImageBitmap(bitmap);
            ImageBlurTool.setBlurredImage(blurredImageView, bitmap);
            $ad.registerInteraction();
            return;
         }
      }
   }

   @Override
   public final void onLoadFailed(@Nullable Drawable drawable) {
      switch(this.kind){
         case 0:
         {
            final FlowAdView $ad = (FlowAdView)this.ad;
            BDHalfFlowExpressAdapter.ExpressListener o = $ad.getFlowListener();
            // With no listener the error goes unreported, but the failure is still reported
            // through reportLoadDuration.
            if (o != null) {
               o.onError(1, "图片加载失败");
            }

            $ad.reportLoadDuration(AdType.FLOW, 1, 2);
            return;
         }
         default:
         {
            final DoubleExpressAdController $ad = (DoubleExpressAdController) ad;
            KsHalfFlowRenderFailListener n = $ad.getRenderListener();
            if (n != null) {
               n.onRenderFail(1, "图片加载失败");
            }

            $ad.reportLoadDuration(AdType.FLOW, 1, 2);
            return;
         }
      }
   }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
