/*
 * Saves a captured bitmap to a file in a background task and reports the outcome as an integer
 * code. doInBackground returns a Boolean from BitmapUtils.saveBitmap. onPostExecute turns that
 * into 0 for success or -1 for failure and passes it to the optional callback.
 */
package app.share;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import callback.ResultCallback;

import java.io.File;

import task.TaskExecutor;

import app.prefs.BitmapUtils;

public final class BitmapSaveTask extends TaskExecutor.CheckTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Bitmap bitmap;
    public final ResultCallback callback;
    public final File file;

    public BitmapSaveTask(Bitmap bitmap, File file, ResultCallback resultCallback) {
        this.bitmap = bitmap;
        this.file = file;
        this.callback = resultCallback;
    }

    @Override
    public final Object doInBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30765, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A second patch slot, typed Boolean, can also supply the result before the save runs.
        PatchProxyResult typedResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30762, new Class[0], Boolean.class);
        if (typedResult.isSupported) {
            return (Boolean) typedResult.result;
        }
        // Passes 70 as the third argument, and boxes the result so onPostExecute can unbox it.
        return Boolean.valueOf(BitmapUtils.saveBitmap(this.bitmap, this.file, 70));
    }

    @Override
    public final void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30764, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Boolean saved = (Boolean) obj;
        if (PatchProxy.proxy(new Object[]{saved}, this, changeQuickRedirect, false, 30763, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            // Example: saveBitmap returning false gives callback(-1), and true gives callback(0).
            // With no callback set, the outcome is dropped.
            resultCallback.callback(Integer.valueOf(!saved.booleanValue() ? -1 : 0));
        }
    }
}
