/*
 * Copies the image behind a content Uri into a local file, then passes that file's path to
 * ExifUtils.rotateImage90DegreeAndReplace. Every exception in either step is printed and
 * swallowed, so callers get no failure signal and must check the target file themselves.
 */
package com.dradenor.parent.activity.camera;

import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.utils.FileUriUtils;
import com.dradenor.parent.utils.photo.ExifUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraUtil {
    public static void copyGalleryImage(Context context, Uri uri, File targetFile) {
        InputStream inputStream = null;
        OutputStream fos = null;
        try {
            // An existing file is not removed here; the FileOutputStream opened below truncates it
            // before the copy writes.
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            inputStream = context.getContentResolver().openInputStream(uri);
            fos = new FileOutputStream(targetFile);
            FileUriUtils.copy(inputStream, fos);
        } catch (FileNotFoundException ne) {
            ne.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e){
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This runs even when the copy failed, because the block above catches every exception, so
        // the rotation step sees whatever the target file holds.
        try {
            ExifUtils.rotateImage90DegreeAndReplace(context, targetFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
