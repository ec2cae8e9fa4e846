/*
 * Records a downloaded file in a ModelResRoot and saves the whole root as JSON under the Chinese
 * or English voice preference key. A class-wide lock serializes concurrent download callbacks, so
 * root updates and preference writes do not interleave.
 */
package app.voice.modeldl;

import android.text.TextUtils;

import logger.ErrorReporter;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;

import java.io.File;

import app.prefs.PreferenceHelper;
import json.JsonCodec;

/**
 * 模型下载 存储
 */
public final class ModelRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerDownloadedModel(ModelResRoot root, String md5Cur, File file, boolean isZh) {
        if (PatchProxy.proxy(new Object[]{root, md5Cur, file, new Byte(isZh ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 34667, new Class[]{ModelResRoot.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (ModelRegistry.class) {
            // A second patch check runs inside the lock under its own patch id.
            if (PatchProxy.proxy(new Object[]{root, md5Cur, file, new Byte(isZh ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 34666, new Class[]{ModelResRoot.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // dirPath follows the most recently registered file; a path with no parent throws
                // here and lands in the catch.
                root.dirPath = file.getParentFile().getAbsolutePath();
                // Paths are appended without a duplicate check, so the same file registered twice
                // appears twice.
                root.filePaths.add(file.getAbsolutePath());
                if (!TextUtils.isEmpty(md5Cur)) {
                    root.md5Cur = md5Cur;
                }
                Gson jsonCodec = JsonCodec.getInstance();
                ModelPreference modelPreferenceKey = isZh ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES;
                PreferenceHelper.putString(modelPreferenceKey, jsonCodec.toJson(root));
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
