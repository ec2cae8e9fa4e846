/*
 * Finishes a model update once its download ends. Cancel, error and completion are each logged
 * with the time elapsed since startTime. On completion, a Task unpacks the zip and writes the
 * model file for the given version through ModelManager.copyWithCipher. It then hashes that file
 * and deletes it when the MD5 does not match. On a match, the version is recorded in preferences,
 * and the temporary file and zip are removed. Each instance serves the one download started by
 * HandWriteModelUpdater.downloadModel.
 */
package app.handwrite;

import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.recognition.model.ModelPreference;

import archive.ZipHelper;
import app.prefs.PreferenceHelper;
import app.recognition2.ModelManager;
import task.Task;
import task.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;

public final class ModelDownloadListener extends l_2.a_2<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock millis when the download began; each log here reports the difference from now.
     */
    public final long startTime;
    public final File dir;
    public final String version;
    /**
     * Expected MD5 from the server, compared with the hash of the written model file, not of the
     * zip.
     */
    public final String md5;
    public final boolean handWrite;

    public ModelDownloadListener(long startTime, File dir, String version, String md5, boolean handWrite) {
        this.startTime = startTime;
        this.dir = dir;
        this.version = version;
        this.md5 = md5;
        this.handWrite = handWrite;
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HandWriteModelUpdater.log.i("downLoadHandWriteModel onCancel time==" + (System.currentTimeMillis() - this.startTime));
    }

    @Override
    public final void onError(g0_2 error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 33096, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
            return;
        }
        HandWriteModelUpdater.log.i("downLoadHandWriteModel onError time==" + (System.currentTimeMillis() - this.startTime));
        error.printStackTrace();
    }

    @Override
    public final void onResponse(final File file) {
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 33094, new Class[]{File.class}, Void.TYPE).isSupported) {
            HandWriteModelUpdater.log.i("Download complete onResponse=" + file.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - this.startTime));
            // Nothing is done when the downloaded file is missing.
            if (file.exists()) {
                // Unpacking, copying and hashing run as a Task handed to TaskExecutor rather than
                // inside this callback.
                TaskExecutor.execute(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33097, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ModelDownloadListener modelDownloadListener = ModelDownloadListener.this;
                        File dir = modelDownloadListener.dir;
                        String version = modelDownloadListener.version;
                        String md5 = modelDownloadListener.md5;
                        boolean handWrite = modelDownloadListener.handWrite;
                        File zipFile = file;
                        // Skipped when a patch registered on ModelManager handles this install
                        // step.
                        if (!PatchProxy.proxy(new Object[]{dir, zipFile, version, md5, new Byte(handWrite ? (byte) 1 : (byte) 0)}, null, ModelManager.changeQuickRedirect, true, 33076, new Class[]{File.class, File.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            long currentTimeMillis = System.currentTimeMillis();
                            try {
                                // With handWrite and version "7", the zip is unpacked to
                                // downloadtmp.pb and the model ends up as download_graph.pb7, the
                                // name HandWriteModelUpdater uses when pruning old versions.
                                String tmpName = handWrite ? "downloadtmp.pb" : "download_chinese_tmp.pb";
                                String modelName = handWrite ? "download_graph.pb" + version : "download_chinese_graph.pb" + version;
                                String zipPath = zipFile.getAbsolutePath();
                                String dirPath = dir.getAbsolutePath();
                                if (!PatchProxy.proxy(new Object[]{zipPath, dirPath, tmpName}, null, ZipHelper.changeQuickRedirect, true, 33107, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                    // The steps below expect the extracted content at dir/tmpName.
                                    ZipHelper.unzip(dirPath, new FileInputStream(zipPath), tmpName);
                                }
                                ModelManager.logger.i("unZipDecryptFromDownload end =" + dir.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
                                File tmpFile = new File(dir, tmpName);
                                File modelFile = new File(dir, modelName);
                                // An existing file for this version is removed first, so the copy
                                // does not land on an older file of the same name.
                                if (modelFile.exists() && modelFile.delete()) {
                                    ModelManager.logger.i("delete=" + modelFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
                                }
                                // The MD5 checked below is taken from this output, not from the
                                // temporary file.
                                ModelManager.copyWithCipher(dir, tmpFile, modelFile);
                                ModelManager.logger.i("AseDecryptFile end=" + modelFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis) + " new version=" + version);
                                String computeMd5 = ModelManager.computeMd5(modelFile);
                                ModelManager.logger.i("unZipDecryptFromDownload decryptFile md5=" + computeMd5 + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
                                // A match stores the version string, not the hash, under the
                                // variant's MD5 preference key; a mismatch deletes the model file.
                                if (computeMd5.equals(md5)) {
                                    if (handWrite) {
                                        PreferenceHelper.putString(ModelPreference.HAND_WRITE_MODEL_MD5, version);
                                    } else {
                                        PreferenceHelper.putString(ModelPreference.HAND_WRITE_MODEL_CHINESE_MD5, version);
                                    }
                                } else {
                                    modelFile.delete();
                                }
                                // The temporary file and zip are deleted whether or not the hash
                                // matched, but only if nothing above threw.
                                tmpFile.delete();
                                zipFile.delete();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }
}
