/*
 * Manages the files used around a captured photo in the PHOTO directory: per-photo-id files with
 * fixed or indexed suffixes, a copy file, and a timestamped temporary copy that is also kept in
 * tempFile. The file getters create an empty file when it is missing, retry creation once, and
 * return the File either way. compressPhoto rewrites a saved image at quality 70. hasManyColors
 * tells whether a pixel array holds more than 250 coarse colours.
 */
package app.media;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.entity.PhotoId;

import app.prefs.BitmapUtils;
import imaging.ImageSizes;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 拍照-拍照后存储的文件信息，源文件和临时复制文件
 */
public final class CapturePhotoFiles {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last file returned by getTempCopyFile; it is replaced on each call and stays null until the
     * first call.
     */
    public File tempFile;

    public static File getPhotoFile(PhotoId photoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{photoId}, null, changeQuickRedirect, true, 12572, new Class[]{PhotoId.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // Index 0 keeps the unnumbered name, so this call and getIndexedPhotoFile(photoId, 0) give
        // the same file.
        return getIndexedPhotoFile(photoId, 0);
    }

    public static File getIndexedPhotoFile(PhotoId photoId, int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{photoId, new Integer(index)}, null, changeQuickRedirect, true, 12573, new Class[]{PhotoId.class, Integer.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // Example: index 0 gives <name>_capture_photo.jpg and index 3 gives
        // <name>_capture_photo_3.jpg, where <name> is photoId.name().
        String suffix = index == 0 ? "_capture_photo.jpg" : String.format("_capture_photo_%d.jpg", new Object[]{Integer.valueOf(index)});
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.PHOTO), photoId.name() + suffix);
        if (!file.exists()) {
            try {
                // An existing file is returned as is and is not truncated.
                file.createNewFile();
            } catch (IOException e) {
                try {
                    file.createNewFile();
                } catch (IOException retryError) {
                    // A second failure is only printed, so the returned File may then not exist on
                    // disk.
                    retryError.printStackTrace();
                }
            }
        }
        return file;
    }

    public final File getCopyFile(PhotoId photoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 12571, new Class[]{PhotoId.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // There is one copy file per photo id, so repeated calls for the same id return the same
        // path.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.PHOTO), photoId.name() + "_copy_capture_photo.jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                try {
                    file.createNewFile();
                } catch (IOException retryError) {
                    retryError.printStackTrace();
                }
            }
        }
        return file;
    }

    public static boolean hasManyColors(int[] pixels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pixels}, null, changeQuickRedirect, true, 12580, new Class[]{int[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 每个颜色通道量化为 16 级后统计不同颜色的数量
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(16 * 16 * 16);
        for (int pixel : pixels) {
            // Each channel value from 0 to 255 is divided by 15.9375 and rounded, giving a level
            // from 0 to 16; for example, red 200 gives 12.55, which rounds to 13.
            int red = (int) Math.round(((pixel >> 16) & 255) / 15.9375);
            int green = (int) Math.round(((pixel >> 8) & 255) / 15.9375);
            // Packs the three levels into one key, with red from bit 16, green from bit 8 and blue
            // in the low bits. Equal keys collapse in the array, so its size counts distinct
            // coarse colours.
            sparseBooleanArray.put((red << 16) | (green << 8) | ((int) Math.round((pixel & 255) / 15.9375)), true);
        }
        // An empty array gives size 0 and returns false.
        return sparseBooleanArray.size() > 250;
    }

    public final void compressPhoto(String path) throws Exception {
        Bitmap bitmap;
        // The first check covers a patched overload that takes the quality 70; the second covers
        // the decode step alone.
        if (PatchProxy.proxy(new Object[]{path, new Integer(70)}, this, changeQuickRedirect, false, 12569, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 12567, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            bitmap = (Bitmap) proxyResult.result;
        } else {
            try {
                // On OutOfMemoryError, the decode is retried with half of ImageSizes.MAX_SIZE as
                // the size argument.
                bitmap = BitmapUtils.decodeFile(new File(path), ImageSizes.MAX_SIZE);
            } catch (OutOfMemoryError e) {
                try {
                    bitmap = BitmapUtils.decodeFile(new File(path), ImageSizes.MAX_SIZE / 2);
                } catch (OutOfMemoryError retryError) {
                    retryError.printStackTrace();
                    // The thrown Exception carries no message or cause, so callers only learn that
                    // decoding failed twice.
                    throw new Exception();
                }
            }
        }
        // Writes back to the source path, so the original image is replaced by the recompressed
        // one.
        BitmapUtils.saveBitmap(bitmap, new File(path), 70);
    }

    public final File getTempCopyFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12576, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // The name comes from the current time in milliseconds, so calls within the same
        // millisecond share one file.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.PHOTO), new Date().getTime() + "_temp_copy_capture_photo.jpg");
        // Stored before creation, so tempFile points at this file even if createNewFile fails.
        this.tempFile = file;
        if (!file.exists()) {
            try {
                this.tempFile.createNewFile();
            } catch (IOException e) {
                try {
                    this.tempFile.createNewFile();
                } catch (IOException retryError) {
                    retryError.printStackTrace();
                }
            }
        }
        return this.tempFile;
    }
}
