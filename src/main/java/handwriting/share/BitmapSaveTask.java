/*
 * Writes a captured bitmap to a JPEG in the temp directory and then hands that file to the
 * handwriting share router. doInBackground produces the File, or null. onPostExecute receives that
 * result, dismisses the owner panel's loading dialog, and then either shows a failure toast or
 * calls shareImage. The bitmap, owner and request code are fixed at construction.
 */
package handwriting.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.homework.common.utils.DirectoryManager;
import com.homework.handwriting.router.HandwritingServiceRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.dialog.ToastUtil;
import app.feedback3.BitmapRotator;
import task.TaskExecutor;

public final class BitmapSaveTask extends TaskExecutor.CheckTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Bitmap bitmap;
    public final HandwritingSharePanel owner;
    /**
     * Passed unchanged to shareImage; BitmapShareTask fills it with its position.
     */
    public final int requestCode;

    public BitmapSaveTask(Bitmap bitmap2, HandwritingSharePanel handwritingSharePanel, int i) {
        this.bitmap = bitmap2;
        this.owner = handwritingSharePanel;
        this.requestCode = i;
    }

    @Override
    public final Object doInBackground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4921, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // There are two patch hooks in a row: the first covers this override, the second the
        // file-producing step it wraps. Either one, if installed, replaces everything after it.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4919, new Class[0], File.class);
        if (proxy2.isSupported) {
            return (File) proxy2.result;
        }
        Bitmap bitmap2 = this.bitmap;
        // A null or recycled bitmap cannot be compressed, so no file is made and onPostExecute
        // ends in the failure toast.
        if (bitmap2 == null || bitmap2.isRecycled()) {
            return null;
        }
        Object[] objArr = {bitmap2};
        ChangeQuickRedirect changeQuickRedirect2 = BitmapRotator.changeQuickRedirect;
        Class[] clsArr = {Bitmap.class};
        // This hook uses BitmapRotator's own id; a patched result replaces the local JPEG write.
        PatchProxyResult proxy3 = PatchProxy.proxy(objArr, BitmapRotator.instance, changeQuickRedirect2, false, 4962, clsArr, File.class);
        if (proxy3.isSupported) {
            return (File) proxy3.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Quality 100 is the top JPEG quality setting. A throw is only printed, and the size
            // check below catches a compress that wrote nothing.
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // An empty buffer means compress produced no bytes, so null is returned rather than an
        // empty file.
        if (byteArrayOutputStream.size() == 0) {
            return null;
        }
        // The name is built by a_2.f from a fixed prefix, System.currentTimeMillis() and ".jpg".
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TEMP), androidx.appcompat.view.menu.a_2.f("temp_stuc_share_capture_photo_name_", System.currentTimeMillis(), ".jpg"));
        try {
            // The File is returned even when opening or writing fails. onPostExecute then rejects
            // it by its length, which is 0 for a missing or empty file.
            FileOutputStream fileOutputStream2 = new FileOutputStream(file);
            try {
                fileOutputStream2.write(byteArrayOutputStream.toByteArray());
                fileOutputStream2.flush();
                fileOutputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            return file;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The Object result is cast to File; a null from doInBackground passes the cast and
        // reaches the null check below.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4922, new Class[]{Object.class}, Void.TYPE).isSupported) {
            File file = (File) obj;
            if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4920, new Class[]{File.class}, Void.TYPE).isSupported) {
                HandwritingSharePanel handwritingSharePanel = this.owner;
                // The loading dialog is dismissed on both outcomes, before the file is checked.
                handwritingSharePanel.getLoadingDialog().dismissLoading();
                if (file == null || file.length() <= 0) {
                    ToastUtil.showToast("分享失败，请重试");
                    return;
                }
                ((HandwritingServiceRouter) androidx.collection.a_2.h(HandwritingServiceRouter.class)).shareImage((Activity) handwritingSharePanel.getContext(), file, this.requestCode);
            }
        }
    }
}
