/*
 * Clears the crop manager's cached image state. It recycles CropManager.cachedBitmap when that
 * bitmap exists and is not yet recycled, then nulls the bitmap and byte cache and empties
 * lastPath.
 */
package app.crop;

import android.graphics.Bitmap;

import com.meituan.robust.PatchProxy;

public final class BitmapRecycler implements Runnable {
  @Override
  public final void run() {
    if (PatchProxy.proxy(new Object[0], null, CropManager.changeQuickRedirect, true, 5197, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Breaking out of this block skips recycle() for a bitmap that is already recycled; a null
    // bitmap just falls through the null check below.
    label28:
    {
      if (CropManager.cachedBitmap != null) {
        Bitmap tempBmp = CropManager.cachedBitmap;
        if (tempBmp == null || tempBmp.isRecycled()) {
          break label28;
        }
      }

      Bitmap tempBmp = CropManager.cachedBitmap;
      if (tempBmp != null) {
        tempBmp.recycle();
      }
    }

    // Clearing happens on every path, whether or not recycle() ran.
    CropManager.cachedBitmap = null;
    CropManager.cachedBytes = null;
    CropManager.lastPath = "";
  }
}
