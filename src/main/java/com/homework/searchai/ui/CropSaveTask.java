/*
 * Background task that crops the activity's source bitmap to its crop rectangle and writes the
 * crop to a temporary file. It stamps EXIF attributes, loads the file's bytes into cropImageData,
 * then deletes the file. The crop builds a closed rectangle path, creates an ARGB_8888 bitmap the
 * size of the path's bounds, and draws the source through that path. If autoSubmit is set, it
 * submits at once, then compresses the crop to cropImagePath. Once the cropped bitmap exists, it
 * is recycled on every outcome.
 */
package com.homework.searchai.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.baidu.homework.common.utils.DirectoryManager;
import com.homework.searchai.utils.CropShapeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import imaging.ExifUtils;
import imaging.ImageUtils;
import app.prefs.BitmapUtils;
import app.prefs.FileUtils;
import app.prefs.TimeUtils;
import task.Task;

public final class CropSaveTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CropImageActivity activity;

    public CropSaveTask(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = this.activity.sourceBitmap;
        RectF rectF = this.activity.cropRect;
        // Rectangular outline of the crop area
        PatchProxyResult pathResult = PatchProxy.proxy(new Object[]{rectF}, null, CropShapeUtils.changeQuickRedirect, true, 5371, new Class[]{RectF.class}, Path.class);
        // A null crop rectangle gives a null path. Otherwise the path goes left-top, left-bottom,
        // right-bottom, right-top, then closes.
        Path path;
        if (pathResult.isSupported) {
            path = (Path) pathResult.result;
        } else if (rectF == null) {
            path = null;
        } else {
            path = new Path();
            path.moveTo(rectF.left, rectF.top);
            path.lineTo(rectF.left, rectF.bottom);
            path.lineTo(rectF.right, rectF.bottom);
            path.lineTo(rectF.right, rectF.top);
            path.close();
        }
        // Cut the source bitmap down to the path's bounds
        Bitmap a = null;
        PatchProxyResult cropResult = PatchProxy.proxy(new Object[]{bitmap, path, 0, (byte) 0, (byte) 1, (byte) 0}, null, ImageUtils.changeQuickRedirect, true, 5286,
                new Class[]{Bitmap.class, Path.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bitmap.class);
        if (cropResult.isSupported) {
            a = (Bitmap) cropResult.result;
        } else if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            bitmap.getHeight();
            RectF bounds = new RectF();
            int height;
            if (path != null) {
                // For a rectangle (10,20)-(110,220), exact bounds give width 100 and height 200.
                // The path is then shifted by (-10,-20) so it starts at the new bitmap's origin.
                path.computeBounds(bounds, true);
                width = (int) bounds.width();
                height = (int) bounds.height();
                path.offset(-bounds.left, -bounds.top);
            } else {
                // With no path, the output is a square of the source width, and bounds stays all
                // zeros, so src starts at the origin.
                height = width;
            }
            // The float-to-int casts truncate, so an empty, inverted or sub-pixel rectangle gives
            // a size of 0 or less and no bitmap is created.
            if (width > 0 && height > 0) {
                a = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(a);
                Rect src = new Rect();
                int left = (int) bounds.left;
                int top = (int) bounds.top;
                // src is the crop region in source coordinates and dst covers the whole new
                // bitmap. For (10,20)-(110,220), src is (10,20,110,220) and dst is (0,0,100,200).
                src.set(left, top, left + width, top + height);
                Rect dst = new Rect();
                dst.set(0, 0, width, height);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The path is filled first as a mask, then the paint switches to SRC_IN, so the
                // later bitmap draw keeps only pixels inside that mask.
                if (path != null && !PatchProxy.proxy(new Object[]{canvas, path, paint, (byte) 0}, null, ImageUtils.changeQuickRedirect, true, 5287,
                        new Class[]{Canvas.class, Path.class, Paint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    paint.setAntiAlias(true);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    canvas.drawPath(path, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    path.setFillType(Path.FillType.EVEN_ODD);
                }
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, src, dst, paint);
                }
                if (path != null) {
                    // Shifts the path back to source coordinates after drawing.
                    path.offset(bounds.left, bounds.top);
                }
            }
        }
        if (a != null) {
            try {
                // An exception from saving, EXIF writing or reading is swallowed. Later steps are
                // then skipped, and cropImageData keeps its previous value if the failure came
                // before it was set.
                try {
                    int width = a.getWidth();
                    int height = a.getHeight();
                    // The temporary file always has the same name in the image directory and is
                    // deleted once its bytes are read.
                    File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "crop_img");
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                    // Crops whose longer side is over 1024 px use the activity's compressQuality.
                    // For example, 1200x800 uses compressQuality, while 1024x800 uses 100.
                    int max = Math.max(height, width) > 1024 ? this.activity.compressQuality : 100;
                    ImageUtils.saveBitmap(a, file, max, this.activity.cropImagePath);
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    exifInterface.setAttribute("DateTime", String.valueOf(TimeUtils.getServerTimeMillis()));
                    ExifUtils.writeAttributes(this.activity, exifInterface);
                    exifInterface.saveAttributes();
                    String cropImagePath = this.activity.cropImagePath;
                    // cropImageData is set before the optional submit, since CropSubmitTask
                    // returns without submitting while this field is null.
                    this.activity.cropImageData = com.baidu.homework.common.utils.FileUtils.readFile(file);
                    com.baidu.homework.common.utils.FileUtils.delete(file);
                    CropImageActivity cropImageActivity = this.activity;
                    if (cropImageActivity.autoSubmit) {
                        CropImageActivity.submitCroppedImage(cropImageActivity);
                    }
                    // The bitmap is still unrecycled here, so the final file at cropImagePath is
                    // written after any submit.
                    BitmapUtils.compressToFile(a, new File(cropImagePath), this.activity.compressQuality);
                } catch (Exception unused) {
                }
            } finally {
                // Recycling in finally runs even when saving fails, so the cropped bitmap must not
                // be used after work returns.
                a.recycle();
            }
        }
    }
}
