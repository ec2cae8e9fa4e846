/*
 * Builds the file in the app's image directory where a photo from a given capture source is
 * stored, creating it empty when it is missing. Two PatchProxy checks, one for this method and one
 * for a variant that also takes an index, can each supply the file instead.
 */
package com.dradenor.calrevan.utils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;

public final class CaptureFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static File createCaptureFile(BitmapTransformUtils.CaptureSource captureSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{captureSource}, null, changeQuickRedirect, true, 16222, new Class[]{BitmapTransformUtils.CaptureSource.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{captureSource, new Integer(0)}, null, changeQuickRedirect, true, 16223, new Class[]{BitmapTransformUtils.CaptureSource.class, Integer.TYPE}, File.class);
        if (proxy2.isSupported) {
            return (File) proxy2.result;
        }
        File captureFile = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE);
        StringBuilder sb = new StringBuilder();
        sb.append(captureSource.name());
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(0);
        // The index is fixed at 0, so CAMERA always maps to CAMERA_capture_photo_0.jpg and each
        // source reuses one file across captures.
        sb.append(String.format("_capture_photo_%d.jpg", objArr));
        File file = new File(captureFile, sb.toString());
        // An existing file is returned untouched; creation is tried twice, and if both attempts
        // fail the File is still returned although nothing exists on disk.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e4) {
                try {
                    file.createNewFile();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
        return file;
    }
}
