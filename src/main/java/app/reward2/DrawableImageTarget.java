/*
 * Glide target that shows each loaded drawable in the logo view of the ClickMotionHolder given at
 * construction. The placeholder passed on clear is ignored, so clearing a load leaves whatever the
 * view last showed.
 */
package app.reward2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableImageTarget extends CustomTarget<Drawable> {
   public final ClickMotionHolder imageHolder;

   public DrawableImageTarget(ClickMotionHolder imageHolder) {
      this.imageHolder = imageHolder;
   }

   @Override
   public final void onLoadCleared(@Nullable Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
      imageHolder.logoView.setImageDrawable(resource);
   }
}
