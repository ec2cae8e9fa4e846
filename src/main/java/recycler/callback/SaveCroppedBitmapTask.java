/*
 * Decodes a photo from bytes and scales it down when it has more than 2,097,152 pixels. It then
 * writes the photo as a JPEG at quality 100 to the given file. If compression succeeds, it inserts
 * the image into the media store and broadcasts a media scan so gallery apps can find the file.
 * Nothing is written unless the bitmap and file are non-null and external storage is mounted.
 * Exceptions inside the write are printed and swallowed.
 */
package recycler.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.media.CapturePhotoFiles;
import app.prefs.BitmapUtils;
import base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.activity.PhotoCropSDKActivity;
import task.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveCroppedBitmapTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoCropSDKActivity activity;
    public final byte[] bytes;
    public final File file;

    public SaveCroppedBitmapTask(PhotoCropSDKActivity activity, File file, byte[] bytes) {
        this.activity = activity;
        this.bytes = bytes;
        this.file = file;
    }

    @Override
    public void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap;
        byte[] bytes = this.bytes;
        Point bitmapSize = BitmapUtils.getImageSize(bytes);
        // Pixel count of the source image, taken from the size BitmapUtils reads from the bytes;
        // for example 4000 x 3000 = 12,000,000.
        long bitmapDecodeSize = (long) (bitmapSize.y * bitmapSize.x);
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int inSampleSize = 1;

        //如果图片像素大于2M则采取缩放加载
        long MAX_IMAGE_PIXEL_NUMBER = (1 << 20) * 2;
        if (bitmapDecodeSize > MAX_IMAGE_PIXEL_NUMBER) {
            int MIN_IMAGE_SCALE = 2;
            PatchProxyResult sampleResult = PatchProxy.proxy(new Object[]{activity, bitmapDecodeSize}, null,
                    PhotoCropSDKActivity.changeQuickRedirect, true, 11623,
                    new Class[]{PhotoCropSDKActivity.class, Long.TYPE}, Integer.TYPE);
            // A patched implementation may supply the sample size; otherwise the loop below
            // computes it.
            if (sampleResult.isSupported) {
                inSampleSize = (Integer) sampleResult.result;
            } else {
                // 逐步增大缩放比例，直到像素数不超过上限
                for (inSampleSize = MIN_IMAGE_SCALE;
                     bitmapDecodeSize / (inSampleSize * inSampleSize) > MAX_IMAGE_PIXEL_NUMBER; inSampleSize++) {
                }
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize divides each side, so the bitmap has about 1/inSampleSize² of the pixels.
        // If the bytes cannot be decoded, bitmap is null and the write below is skipped.
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // 保存图片到文件并插入图库
        PatchProxyResult saveResult = PatchProxy.proxy(new Object[]{bitmap, file, Bitmap.CompressFormat.JPEG, 100}, null,
                CapturePhotoFiles.changeQuickRedirect, true, 12579,
                new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class, Integer.TYPE}, Boolean.TYPE);
        // If the save step is handled by a patch, the local write and the gallery insert are both
        // skipped.
        if (saveResult.isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        if (bitmap != null && file != null) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Missing parent directories are created, but the result of mkdirs is not checked;
                // if creation fails, opening the stream throws and the catch below prints it.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // compress returns false when the bitmap cannot be encoded, and only a true
                    // result leads to the gallery insert.
                    boolean r = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();

                    if (r) {

                        // 插入图库
                        try {
                            // insertImage adds the file to the media store with a title and
                            // description, and the scan broadcast then registers the saved file at
                            // its own path.
                            MediaStore.Images.Media.insertImage(AppContextHolder.context.getContentResolver(),
                                    file.getPath(), "cameraPhoto", "学习助手");
                            // 发送广播通知更新图库，这样系统图库可以找到我们保存的图片
                            AppContextHolder.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(file)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Closing happens in finally, so the stream is released whether compress,
                    // flush or the gallery insert threw.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
