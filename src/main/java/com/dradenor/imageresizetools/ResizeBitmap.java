/*
 * Scales a bitmap to height 256, keeping its aspect ratio. cutBitmap64 then shrinks it to at most
 * 128 wide or 64 high. The result is drawn onto a new ARGB_8888 canvas filled with white.
 */
package com.dradenor.imageresizetools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

public class ResizeBitmap {

  public static Bitmap resizeH64(Bitmap bmp) {
    HandWriteMat s = new HandWriteMat();

    ImageResizeTools.bitmapToMat(bmp, s);

    // A 400x200 image gives width 512.
    double w64 = (double) bmp.getWidth() * 256.0 / (double) bmp.getHeight();
    double h64 = 256.0;

    HandWriteMat d64 = new HandWriteMat();

    // the four-argument resize passes offsets 0.0 and interpolation mode 3
    ImageResizeTools.resize(s, d64, w64, h64);

    HandWriteMat d64_64 = cutBitmap64(d64);

    Bitmap oldBmp64 = Bitmap.createBitmap(d64_64.cols(), d64_64.rows(), Bitmap.Config.ARGB_8888);

    ImageResizeTools.matToBitmap(d64_64, oldBmp64);

    Bitmap newbmp = Bitmap.createBitmap(d64_64.cols(), d64_64.rows(), Bitmap.Config.ARGB_8888);

    Canvas canvasTempBmp = new Canvas(newbmp);
    canvasTempBmp.drawColor(Color.WHITE, PorterDuff.Mode.OVERLAY);
    canvasTempBmp.drawBitmap(oldBmp64, 0, 0, null);

    s.release();
    d64.release();
    d64_64.release();

    return newbmp;
  }

  public static HandWriteMat cutBitmap64(HandWriteMat src) {
    double preW = src.cols();
    double preH = src.rows();

    double  h1 = 64;
    // w1 is the width at height 64. A 512x256 input gives w1 = 128, which is not over 128, so it
    // is resized to 128x64. A 1024x256 input gives w1 = 256 and h2 = 32, so it becomes 128x32. An
    // input 64 high or less that is not too wide is returned as is.
    double w1 = Math.ceil(preW / preH * h1);

    double w2 = Math.ceil(128);
    double h2 = Math.ceil(w2/w1 * h1);

    HandWriteMat d2 = new HandWriteMat();

    if(w2 < w1){
      ImageResizeTools.resize(src, d2, w2, h2);
      return d2;
    } else {
      if(preH > h1){
        ImageResizeTools.resize(src, d2, w1, h1);
        return d2;
      }else{
        return src;
      }
    }
  }
}
