/*
 * Keeps the bundled handwriting and Chinese models unpacked in the app's files directory and
 * records which bundled version is in place. scheduleModelLoad queues a ModelLoadTask whose
 * prepareModel compares the version stored in preferences with the asset's version file, calling
 * unzipMainModel or unzipChineseModel when needed. Both delegate to unzipAndDecrypt, which
 * extracts a zip entry to a temp file and deletes the old model. It then streams the temp file
 * through copyWithCipher into the final name, stores the asset version and removes the temp file.
 * ImageClassifier reads the same preferences through the two version getters and calls the unzip
 * methods to recover from a failed load.
 */
package app.recognition2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.recognition.model.ModelPreference;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import crypto.ChunkCipher;
import archive.ZipHelper;
import logging.Logger2;
import task.TaskExecutor;
import app.prefs.PreferenceHelper;

public final class ModelManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger2 logger = Logger2.forTag("ModelManager");

    /**
     * Only queues the work on TaskExecutor, so the caller returns at once and the unpack happens
     * later.
     */
    public static void scheduleModelLoad(ProxyApplication application, boolean assetModel) {
        if (PatchProxy.proxy(new Object[]{application, assetModel ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 33074, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TaskExecutor.execute(new ModelLoadTask(application, assetModel));
    }

    public static void prepareModel(Context context, boolean assetModel) {
        if (PatchProxy.proxy(new Object[]{context, assetModel ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 33075, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        File filesDir = context.getFilesDir();
        String assetVersion;
        File file;
        String savedVersion;
        // The *_MD5 preference holds the version of the last unpacked model
        if (assetModel) {
            file = new File(filesDir, "asset.pb");
            logger.info("assetModel.exists()=" + file.exists() + " " + file.getAbsolutePath());
            savedVersion = PreferenceHelper.getString(ModelPreference.HAND_WRITE_MODEL_MD5);
            assetVersion = readAssetVersion(context, "model_version");
        } else {
            file = new File(filesDir, "asset_chinese.pb");
            logger.info("assetModel.exists()=" + file.exists() + " " + file.getAbsolutePath());
            savedVersion = PreferenceHelper.getString(ModelPreference.HAND_WRITE_MODEL_CHINESE_MD5);
            assetVersion = readAssetVersion(context, "model_chinese_version");
        }
        try {
            // A null or non-numeric stored or asset version throws NumberFormatException and lands
            // in the catch, which unpacks unconditionally; this covers the first run, when nothing
            // is stored yet.
            int savedVersionNumber = Integer.parseInt(savedVersion);
            int assetVersionNumber = Integer.parseInt(assetVersion);
            logger.info("versionAsset=" + assetVersion + " versionSave=" + savedVersion);
            // Unpacking is skipped only when the bundled version is not newer and the file exists:
            // asset 3, saved 3, file present returns; asset 4, saved 3 unpacks; a missing file
            // unpacks even when the versions match.
            if (assetVersionNumber <= savedVersionNumber && file.exists()) {
                return;
            }
            if (assetModel) {
                unzipMainModel(context, filesDir);
            } else {
                unzipChineseModel(context, filesDir);
            }
        } catch (Exception unused) {
            if (assetModel) {
                unzipMainModel(context, filesDir);
            } else {
                unzipChineseModel(context, filesDir);
            }
        }
    }

    public static void unzipMainModel(Context context, File filesDir) {
        if (PatchProxy.proxy(new Object[]{context, filesDir}, null, changeQuickRedirect, true, 33077, new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The main model goes from assetmodel.zip through the temp file assetmp.pb to asset.pb,
        // and its version is stored under HAND_WRITE_MODEL_MD5.
        unzipAndDecrypt(context, filesDir, "assetmodel.zip", "assetmp.pb", "asset.pb", true);
    }

    public static void unzipChineseModel(Context context, File filesDir) {
        if (PatchProxy.proxy(new Object[]{context, filesDir}, null, changeQuickRedirect, true, 33078, new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps for the Chinese model, ending in asset_chinese.pb with the version under
        // HAND_WRITE_MODEL_CHINESE_MD5.
        unzipAndDecrypt(context, filesDir, "asset_chinese_model.zip", "asset_chinese_tmp.pb", "asset_chinese.pb", false);
    }

    public static void unzipAndDecrypt(Context context, File dir, String zipName, String tempName, String modelName, boolean assetModel) {
        if (PatchProxy.proxy(new Object[]{context, dir, zipName, tempName, modelName, assetModel ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 33079, new Class[]{Context.class, File.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The steps below expect the extracted entry at dir/tempName, the name handed to
            // ZipHelper.
            ZipHelper.unzip(dir.getAbsolutePath(), context.getAssets().open(zipName), tempName);
            logger.info("unZipDecryptFromAsset end =" + dir.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
            File tempFile = new File(dir, tempName);
            File modelFile = new File(dir, modelName);
            // The old model is removed before the copy, so a failed copy leaves no complete model,
            // while the stored version keeps its earlier value.
            if (modelFile.exists() && modelFile.delete()) {
                logger.info("delete=" + modelFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
            }
            copyWithCipher(dir, tempFile, modelFile);
            logger.info("unZipDecryptFromAsset AseDecryptFile end=" + modelFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
            // The hash is only logged; the preference receives the bundled version string, not
            // this MD5.
            logger.info("unZipDecryptFromAsset decryptFile md5=" + computeMd5(modelFile) + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
            if (assetModel) {
                PreferenceHelper.putString(ModelPreference.HAND_WRITE_MODEL_MD5, readAssetVersion(context, "model_version"));
            } else {
                PreferenceHelper.putString(ModelPreference.HAND_WRITE_MODEL_CHINESE_MD5, readAssetVersion(context, "model_chinese_version"));
            }
            // Reached only when every step above succeeded; after a failure the temp file is left
            // in dir.
            tempFile.delete();
        } catch (Throwable th) {
            // Every Throwable stops here, so callers such as ImageClassifier.initClassifier cannot
            // tell whether the unpack worked.
            th.printStackTrace();
        }
    }

    /**
     * Streams the source through ChunkCipher in 512 KiB chunks (524288 bytes) into the target.
     * Errors inside the loop are printed and rethrown, so the caller can tell a partial write from
     * a complete one.
     */
    public static void copyWithCipher(File dir, File source, File target) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, source, target, "KEY_PLACEHOLDER"}, null, changeQuickRedirect, true, 33080, new Class[]{File.class, File.class, File.class, String.class}, File.class);
        if (result.isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        logger.info("start encrypeFile= " + source.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
        logger.info("start decryptFile= " + target.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(target);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[524288];
            while (true) {
                // For a 1,200,000-byte source the reads are 524288, 524288 and 151424, and only
                // the third is passed with the last-chunk flag set.
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                logger.info("read len=" + read + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
                // A short read marks the last chunk
                byte[] processed = ChunkCipher.process(read, buffer, read != 524288);
                // Writes processed.length bytes rather than read, so the output size follows what
                // ChunkCipher returns.
                bufferedOutputStream.write(processed, 0, processed.length);
            }
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Each stream is closed in its own try, so one failed close is printed and the others
            // are still attempted.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        logger.info("writeFile end path=" + target.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - currentTimeMillis));
    }

    public static String computeMd5(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 33085, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for a missing path or a directory, and also on read errors below; in this
        // class the result only ends up in a log line.
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream = null;
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                instance.update(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        byte[] digest = instance.digest();
        // Two hex characters per byte, so a 16-byte MD5 digest gives a 32-character lowercase
        // string.
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking turns the signed byte into 0 to 255: byte -1 becomes 255 and prints "ff",
            // and 10 gets a leading zero to print "0a".
            int value = b & 255;
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    public static String readAssetVersion(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 33084, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open(fileName, 3);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line is returned, untrimmed; an empty asset yields null, which makes
            // prepareModel's parse fail and forces an unpack.
            return bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset reports version "1", so comparisons and stored
            // preferences treat it as version 1.
            return "1";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getModelVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33082, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String string = PreferenceHelper.getString(ModelPreference.HAND_WRITE_MODEL_MD5);
        // Prefers the version recorded by the last unpack and reads the bundled model_version file
        // only when none is stored; ImageClassifier appends this value to the model prefix to name
        // the file it looks for.
        return TextUtils.isEmpty(string) ? readAssetVersion(context, "model_version") : string;
    }

    public static String getChineseModelVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33083, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String string = PreferenceHelper.getString(ModelPreference.HAND_WRITE_MODEL_CHINESE_MD5);
        // Same lookup for the Chinese model, using its own preference key and
        // model_chinese_version asset.
        return TextUtils.isEmpty(string) ? readAssetVersion(context, "model_chinese_version") : string;
    }
}
