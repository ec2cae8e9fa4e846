/*
 * Fixes photo orientation and reads or writes the EXIF orientation tag. The rotate-and-replace
 * methods follow one path. They read the file's orientation tag, measure the image from its header
 * alone, and pick a sample size from the screen size. They then decode a downsampled bitmap,
 * rotate it with a Matrix and overwrite the same file as a JPEG, returning a Uri for it. The other
 * public methods copy chosen tags between files, map the tag to a quarter-turn count (0–3) or set
 * it from one, and read or write the raw tag through the androidx ExifInterface. Decoding and
 * rotation retry at smaller scales on OutOfMemoryError, so the rewritten image may be smaller than
 * the source.
 */
package com.dradenor.parent.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.homework.common.utils.UriUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExifUtils {

    /**
     * Returns null and leaves the file alone when the path is empty or the tag is not one of the
     * three rotations. A missing tag reads as ORIENTATION_NORMAL, so it also returns null.
     * Otherwise the file is replaced by a JPEG at quality 100 whose pixels already carry the
     * rotation.
     */
    public static Uri rotateImage90DegreeAndReplace(Context context, String filePath)  {
        int orientation = 0;
        Uri uri = null;

        try {
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_ROTATE_90
                    && orientation != ExifInterface.ORIENTATION_ROTATE_180
                    && orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                return null;
            }
            File imageFile = new File(filePath);

            Rect screenRect = new Rect();
            getScreenRect(context, screenRect);

            Rect rect = new Rect();
            // Only the header is parsed here. If it can't be read the rect stays empty, the sample
            // size below comes out 0, and the decode then runs at full size.
            getZoomOutBitmapBound(imageFile, 1, rect);

            // Worked example: a 1080x1920 screen and a 4000x3000 photo give max(3, 1)=3 and max(2,
            // 2)=2, so the sample size is 2 and the photo decodes at 2000x1500.
            int sampleSize = getSampleSizeAutoFitToScreen(screenRect.width(),
                    screenRect.height(), rect.width(), rect.height());

            Bitmap bitmap = createZoomOutBitmap(imageFile, sampleSize);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = rotationExifPic(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = rotationExifPic(bitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = rotationExifPic(bitmap, 270);
            }

            // Null here means the decode or every rotation retry failed; the original file has not
            // been touched yet at this point.
            if (bitmap == null) {
                return null;
            }
            // From here on the original is gone. If compress fails, the file left in its place is
            // empty or partly written.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null)
                    fos.close();

            }
            uri = UriUtils.getUri(imageFile);
        } catch (IOException e) {
            // An IOException or any Error, OutOfMemoryError included, ends the call with a null
            // Uri. RuntimeExceptions are not caught and reach the caller.
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * 根据角度微调图片方向，然后替换源文件
     */
    public static Uri rotateImage90DegreeAndReplace(Context context, String filePath, int adjust_rotate)  {
        // Works like the two-argument version, but after the EXIF correction it also turns the
        // image by adjust_rotate degrees. A positive adjust_rotate rewrites the file even when the
        // tag is normal or missing.
        int orientation = 0;
        Uri uri = null;

        try {
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Example: a normal tag with adjust_rotate 0 returns null, while the same tag with
            // adjust_rotate 90 goes on to rotate by 90.
            if (orientation != ExifInterface.ORIENTATION_ROTATE_90
                    && orientation != ExifInterface.ORIENTATION_ROTATE_180
                    && orientation != ExifInterface.ORIENTATION_ROTATE_270
                    && adjust_rotate <= 0) {
                return null;
            }
            File imageFile = new File(filePath);

            Rect screenRect = new Rect();
            getScreenRect(context, screenRect);

            Rect rect = new Rect();
            getZoomOutBitmapBound(imageFile, 1, rect);

            int sampleSize = getSampleSizeAutoFitToScreen(screenRect.width(),
                    screenRect.height(), rect.width(), rect.height());

            Bitmap bitmap = createZoomOutBitmap(imageFile, sampleSize);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = rotationExifPic(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = rotationExifPic(bitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = rotationExifPic(bitmap, 270);
            }

            //微调角度
            if(adjust_rotate > 0) {
                // The extra turn is added to the EXIF turn. A ROTATE_90 tag with adjust_rotate 90
                // gives 180 degrees in total.
                bitmap = rotationExifPic(bitmap, adjust_rotate);
            }

            if (bitmap == null) {
                return null;
            }
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null)
                    fos.close();

            }
            uri = UriUtils.getUri(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            // Unlike the two-argument version, a NullPointerException here also ends with a null
            // result instead of reaching the caller.
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * 复制图片的各项配置到另一个文件
     */
    public static void copyExif(String srcFile, String desFile) {
        // Copies only the ten tags listed below. It returns silently if either path is empty or
        // either file does not exist yet, and any exception is printed and swallowed.
        try {
            if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(desFile)
                    || !new File(srcFile).exists() || !new File(desFile).exists()) {
                return;
            }

            ExifInterface oldExif = new ExifInterface(srcFile);
            ExifInterface newExif = new ExifInterface(desFile);

            newExif.setAttribute(ExifInterface.TAG_DATETIME, oldExif.getAttribute(ExifInterface.TAG_DATETIME));
            newExif.setAttribute(ExifInterface.TAG_FLASH, oldExif.getAttribute(ExifInterface.TAG_FLASH));
            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            newExif.setAttribute(ExifInterface.TAG_MAKE, oldExif.getAttribute(ExifInterface.TAG_MAKE));
            newExif.setAttribute(ExifInterface.TAG_MODEL, oldExif.getAttribute(ExifInterface.TAG_MODEL));
            newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            newExif.setAttribute(ExifInterface.TAG_ORIENTATION, oldExif.getAttribute(ExifInterface.TAG_ORIENTATION));
            // The setAttribute calls only change the in-memory copy; saveAttributes is what
            // rewrites desFile on disk.
            newExif.saveAttributes();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取exif角度
     */
    public static int getExifOrientation(String path) {
        // Maps the tag to clockwise quarter turns. A missing or unreadable file or a null path
        // leaves rotate at 0, and mirrored or transposed tags also map to 0.
        int rotate = 0;
        try {
            rotate = (int) new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }

        /**
         * 文件的方向（0一切正常  1顺时针旋转90度  2顺时针180  3顺时针270)
         */
        if (rotate == ExifInterface.ORIENTATION_ROTATE_90) {
            return 1;
        } else if (rotate == ExifInterface.ORIENTATION_ROTATE_180) {
            return 2;
        } else if (rotate == ExifInterface.ORIENTATION_ROTATE_270) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * The result reports only whether both files could be opened. A failing saveAttributes is
     * printed and true is still returned.
     */
    public static boolean copyExifOritation(String sourcePath, String targetPath) {
        ExifInterface sourceExif, targetExif;
        try {
            sourceExif = new ExifInterface(sourcePath);
            targetExif = new ExifInterface(targetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        int oritation = sourceExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // The tag is stored as its decimal string, the form setAttribute takes.
        targetExif.setAttribute(ExifInterface.TAG_ORIENTATION, oritation + "");
        try {
            targetExif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Takes a quarter-turn count, the same scale getExifOrientation returns, and writes the
     * matching tag.
     */
    public static boolean setExifOrientation(String path, int newOrientation) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        int mod;
        // Java's % keeps the sign of the dividend, so negative counts are shifted into range. For
        // example -1 % 4 = -1 gives 4 - 1 = 3 (270 degrees), and 5 gives 1 (90 degrees).
        if (newOrientation < 0) {
            mod = 4 + newOrientation % 4;
        } else {
            mod = newOrientation % 4;
        }

        if (mod == 0) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL + "");
        } else if (mod == 1) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90 + "");
        } else if (mod == 2) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_180 + "");
        } else if (mod == 3) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_270 + "");
        }
        try {
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    private static InputStream makeInputBuffered(InputStream is) {
        // The 512 KB buffer matches the mark limit in createZoomOutBitmap, so a retry can rewind
        // over up to that many bytes.
        return new BufferedInputStream(is, 1024 * 512);
    }

    /**
     * Opens the file behind the 512 KB buffer and hands it to the stream overload, which reads the
     * size and closes the stream.
     */
    private static boolean getZoomOutBitmapBound(File file, int factor, Rect outRect) {
        InputStream is = null;
        try {
            is = makeInputBuffered(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getZoomOutBitmapBound(is, factor, outRect);
    }

    /**
     * Fills outRect with the default display's pixel size. Because the sample-size math tries both
     * screen orientations, portrait or landscape gives the same result.
     */
    private static void getScreenRect(Context context, Rect outRect) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        outRect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Returns null for a null input or when all four tries run out of memory.
     */
    private static Bitmap rotationExifPic(Bitmap bitmap, int orientationDegree) {

        if (bitmap == null) {
            return null;
        }
        Bitmap ret = null;
        Matrix matrix = new Matrix();
        // Each retry calls postScale on the same matrix, so the scales compound: 1, 0.5, 0.25,
        // then 0.125 per side. A 2000x1500 image turned 90 degrees comes out 1500x2000, then
        // 750x1000, then 375x500, then about 187x250.
        matrix.setRotate(orientationDegree);
        // We rotate the same Bitmap until we ensure the memory is enough
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                matrix.postScale(0.5f, 0.5f); // scale down
                ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f); // scale down
                    ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e2) {
                    try {
                        matrix.postScale(0.5f, 0.5f); // scale down
                        ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    private static int getSampleSizeAutoFitToScreen(int screenWidth, int screenHeight,
                                                    int bitmapWidth, int bitmapHeight) {
        // Guards the divisions below against a zero screen size.
        if (screenHeight == 0 || screenWidth == 0) {
            return 1;
        }
        // Integer division truncates. Both screen orientations are tried and the smaller factor is
        // kept, so the image is downsampled no more than one of them requires. A result of 0 or 1
        // means no downsampling, because callers set inSampleSize only for factors above 1.
        int sampleSize_width = Math.max(bitmapWidth / screenWidth, bitmapHeight / screenHeight);
        int sampleSize_height = Math.max(bitmapHeight / screenWidth, bitmapWidth / screenHeight);
        return Math.min(sampleSize_width, sampleSize_height);
    }

    private static Bitmap createZoomOutBitmap(InputStream is, int factor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        is = makeInputBuffered(is);
        if (factor > 1) {
            options.inSampleSize = factor;
        }
        Bitmap bitmap = null;
        // Marks the start so a retry can rewind. If a failed decode read more than 512 KB past the
        // mark, reset throws IOException, which is caught below, and the result stays null.
        is.mark(1024 * 512);
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
            // inSampleSize is still 0 when factor was 1 or less, so max(...,1) makes the first
            // retry 2 and the second 4. With factor 3 the retries are 6 and 12.
            options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            try {
                is.reset();
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (OutOfMemoryError ee) {
                options.inSampleSize = options.inSampleSize * 2;
                try {
                    // This last try catches only Exception. A third OutOfMemoryError is an Error,
                    // so it leaves this method, and the rotate methods catch it.
                    is.reset();
                    //decode as much as we can
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } catch (Exception eee) {
                }
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
        try {
            // Closing the outer wrapper also closes the file stream underneath it.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null when the file can't be opened, so rotationExifPic then gets null.
     */
    private static Bitmap createZoomOutBitmap(File file, int factor) {
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return createZoomOutBitmap(is, factor);
    }

    private static boolean getZoomOutBitmapBound(InputStream is, int factor, Rect outRect) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        is = makeInputBuffered(is);

        // inJustDecodeBounds makes the decoder parse only the header and fill outWidth/outHeight,
        // with no pixel memory allocated.
        options.inJustDecodeBounds = true;
        if (factor > 1) {
            options.inSampleSize = factor;
        }
        try {
            BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize = options.inSampleSize * 2;
            try {
                BitmapFactory.decodeStream(is, null, options);
            } catch (OutOfMemoryError ee) {
                options.inSampleSize = options.inSampleSize * 2;
                try {
                    BitmapFactory.decodeStream(is, null, options);
                } catch (OutOfMemoryError eee) {
                }
            }
        }

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The decoder sets outWidth to -1 when the header can't be decoded. In that case outRect
        // keeps its old value and false is returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        outRect.set(0, 0, options.outWidth, options.outHeight);
        return true;
    }

    /**
     * Reads the orientation from an image already held in memory and returns the raw tag value,
     * not a quarter-turn count. Null or unparsable bytes give ORIENTATION_NORMAL.
     */
    public static int getExifOrientationFromByte(byte[] bytes) {
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(bais);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            if(bais != null) {
                try {
                    bais.close();
                } catch (Exception e) {
                }
            }
        }
        return ExifInterface.ORIENTATION_NORMAL;

    }

    /**
     * Writes the raw tag value, so pass a constant such as ExifInterface.ORIENTATION_ROTATE_90,
     * not a quarter-turn count as setExifOrientation takes. Any Throwable gives false.
     */
    public static boolean saveExifOrientation(String path, int newOrientation) {
        try {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(newOrientation));
            exif.saveAttributes();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
