/*
 * Runs ModelManager.prepareModel for one model through the task framework, swallowing any
 * Exception so a failed unpack never reaches the executor.
 */
package app.recognition2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class ModelLoadTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * True selects the handwriting model files and preference, false the Chinese ones.
     */
    public final boolean assetModel;

    public ModelLoadTask(Context context, boolean assetModel) {
        this.context = context;
        this.assetModel = assetModel;
    }

    @Override // task.Task
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ModelManager.prepareModel(this.context, this.assetModel);
        } catch (Exception unused) {
        }
    }
}
