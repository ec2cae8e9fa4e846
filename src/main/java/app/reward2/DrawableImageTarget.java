package app.reward2;

import android.graphics.drawable.Drawable;

import e7.h;
import f7.d;

public final class DrawableImageTarget extends h {
   /**
    * Image load target that puts the loaded drawable into the holder's image view.
    */
   public final ClickMotionHolder imageHolder;

   public DrawableImageTarget(ClickMotionHolder imageHolder) {
      this.imageHolder = imageHolder;
   }

   @Override
   public final void j(Drawable drawable) {
   }

   @Override
   public final void a(Object resource, d dataSource) {
      // Assumes the resource is a Drawable, or this cast throws.
      imageHolder.imageView.setImageDrawable((Drawable)resource);
   }
}
