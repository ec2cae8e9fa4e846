/*
 * Glide bitmap target that passes the loaded bitmap to ImageBlurTool.setBlurredImage for its
 * single ImageView. Both branches of onResourceReady do the same thing, and the failure and clear
 * callbacks have no effect. As a result, kind does not change how any callback behaves.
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

public final class ImageViewTarget extends CustomTarget<Bitmap> {
   /**
    * Every value, 0 or other, leads to the same behaviour in each method.
    */
   public final int kind;
   public final ImageView imageView;

   public ImageViewTarget(ImageView imageView, int kind) {
      this.kind = kind;
      this.imageView = imageView;
   }

   private final void setErrorImage(Drawable drawable) {
      switch(this.kind){
         case 0:
         default:
      }
   }

   private final void clearPlaceholder(Drawable drawable) {
      switch(this.kind){
         case 0:
         default:
      }
   }

   @Override
   public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      switch(this.kind){
         case 0:
         {
            Bitmap bitmap = (Bitmap)resource;
            ImageBlurTool.setBlurredImage(imageView, bitmap);
            return;
         }
         default:
         {
            Bitmap bitmap = (Bitmap)resource;
            ImageBlurTool.setBlurredImage(imageView, bitmap);
            return;
         }
      }
   }

   @Override
   public final void onLoadFailed(@Nullable Drawable drawable) {
      switch(this.kind){
         case 0:
         default:
      }
   }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
