/*
 * Keeps a decrypted recognition model file in the app's files directory in step with a version
 * number. checkModelFileNative runs checkModelFile on a background executor. That method
 * re-extracts the bundled model when the bundled version is newer than the saved one, when
 * asset.pb is missing, or when either version is not an integer. The bundled and downloaded paths
 * both unzip to a temporary file, decrypt it chunk by chunk into the target model, hash the result
 * and record a version under one preference key. getModelVersion reads that key.
 */
package com.dradenor.recognition;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.imageresizetools.ImageResizeTools;
import com.dradenor.recognition.model.DesUtil;
import com.dradenor.recognition.model.ModelPreference;
import com.dradenor.recognition.model.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class ModelManager {
    public static Logger log = Logger.create("ModelManager");

    static final String ASSET_MODEL_FILE = "asset.pb";
    /**
     * Downloaded models get their version appended to this name, e.g. version "3" is stored as
     * download_graph.pb3.
     */
    static final String DOWNLOAD_MODEL_FILE = "download_graph.pb";
    private static final String ASSET_MODEL_ZIP_FILE = "assetmodel.zip";
    static final String LABEL_FILE = "labels";

    /**
     * Returns at once; the unzip and decrypt work happens on the executor's thread.
     */
    public static void checkModelFileNative(final Context context) {
        BackgroundExecutor.execute(new BackgroundTask() {
            @Override
            public void work() {
                checkModelFile(context);
            }
        });
    }

    private static void checkModelFile(Context context) {
        File tmp = context.getFilesDir();
        File assetModel = new File(tmp, ASSET_MODEL_FILE);
        log.info("assetModel.exists()=" + assetModel.exists() + " " + assetModel.getAbsolutePath());
        // Despite the key's name, this preference holds a version string such as "5", written by
        // the two unzip methods, not a digest.
        String versionSave = PreferenceUtils.getString(ModelPreference.HAND_WRITE_MODEL_MD5);
        String versionAsset = getAssetVersion(context);
        try {
            // Integer.valueOf throws NumberFormatException for a null (never saved) or non-numeric
            // value, which sends control to the catch and forces a re-extract.
            int intSave = Integer.valueOf(versionSave);
            int intAsset = Integer.valueOf(versionAsset);
            log.info("versionAsset=" + versionAsset + " versionSave=" + versionSave);
            // Example: bundled "5" with saved "3" re-extracts. Saved "5" with asset.pb present
            // does nothing. A saved downloaded version above the bundled one also skips extraction
            // while asset.pb exists.
            if (intAsset > intSave || !assetModel.exists()) {
                // assets下的版本号大于保存的版本或模型不存在，重新解压assets下面的模型
                unZipDecryptFromAsset(context, tmp); // 解压拷贝
            }
        } catch (Exception e) {
            // Reached on first run, when nothing has been saved yet, or when the bundled version
            // cannot be read as a number.
            unZipDecryptFromAsset(context, tmp); // 解压拷贝
        }
    }

    /**
     * file is the target directory, downLoadFile the downloaded archive, newversion the suffix for
     * the model's file name, and newMD5 the expected hex digest of the decrypted model.
     */
    public static void unZipDecryptFromDownload(File file, File downLoadFile, String newversion, String newMD5) {
        // 下载的模型，需要解压
        long start = System.currentTimeMillis();
        try {
            String downloadFileName = DOWNLOAD_MODEL_FILE + newversion;

            // 开始解压
            ZipUtils.UnZipFolder(downLoadFile.getAbsolutePath(), file.getAbsolutePath(), "downloadtmp.pb");
            log.info("unZipDecryptFromDownload end =" + file.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
            // The lines that follow read the extracted data from downloadtmp.pb inside the target
            // directory.
            File downloadFileZIP = new File(file, "downloadtmp.pb");
            File downloadmodel = new File(file, downloadFileName);
            // 删除已存在的同版本模型文件
            if (downloadmodel.exists()) {
                if (downloadmodel.delete()) {
                    log.info("delete=" + downloadmodel.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
                }
            }
            // 开始解密,写入文件夹
            File decryptFile = AseDecryptFile(file, downloadFileZIP, downloadmodel, ImageResizeTools.decryptkey());
            log.info("AseDecryptFile end=" + downloadmodel.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start) + " new version=" + newversion);
            String decryptFileMD5 = getFileMD5(decryptFile);
            log.info("unZipDecryptFromDownload decryptFile md5=" + decryptFileMD5 + "  time=" + (System.currentTimeMillis() - start));
            // 验证md5
            if (decryptFileMD5.equals(newMD5)) {
                // 校验成功，保存版本号
                PreferenceUtils.putString(ModelPreference.HAND_WRITE_MODEL_MD5, newversion);
            } else {
                // 如果校验不成功 删除解密的文件
                decryptFile.delete();
            }
            // 删除解压的临时文件和下载的压缩包
            downloadFileZIP.delete();
            downLoadFile.delete();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the download path, the digest here is only logged, and the bundled version is
     * recorded without any check.
     */
    static void unZipDecryptFromAsset(final Context context, File file) {
        // assets中的模型，需要解压
        long start = System.currentTimeMillis();
        try {
            // 开始解压
            ZipUtils.UnZipFolder(context.getAssets().open(ASSET_MODEL_ZIP_FILE), file.getAbsolutePath(), "assetmp.pb");
            log.info("unZipDecryptFromAsset end =" + file.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
            File assetFileZIP = new File(file, "assetmp.pb");
            File assetModel = new File(file, ASSET_MODEL_FILE);
            if (assetModel.exists()) {//删除老的assets model
                if (assetModel.delete()) {
                    log.info("delete=" + assetModel.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
                }
            }
            // 开始解密,写入asset.pb文件
            File decryptFile = AseDecryptFile(file, assetFileZIP, assetModel, ImageResizeTools.decryptkey());
            log.info("unZipDecryptFromAsset AseDecryptFile end=" + assetModel.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
            String decryptFileMD5 = getFileMD5(decryptFile);
            log.info("unZipDecryptFromAsset decryptFile md5=" + decryptFileMD5 + "  time=" + (System.currentTimeMillis() - start));
            // This overwrites any downloaded version recorded earlier, so the key now names the
            // bundled model.
            PreferenceUtils.putString(ModelPreference.HAND_WRITE_MODEL_MD5, getAssetVersion(context));
            // 删除解压的临时文件
            assetFileZIP.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts encrypeFile into decryptFile and returns decryptFile. Each chunk read goes to
     * DesUtil.decryptDES, and every byte it returns is written out.
     */
    private static File AseDecryptFile(File file, File encrypeFile, File decryptFile, String key) throws Exception {
        // 写文件
        long start = System.currentTimeMillis();
        log.info("start encrypeFile= " + encrypeFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
        log.info("start decryptFile= " + decryptFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(encrypeFile);
            fos = new FileOutputStream(decryptFile);
            bos = new BufferedOutputStream(fos);
            // 1024 * 512 = 524288 bytes are read per chunk.
            byte[] contentOri = new byte[1024 * 512];

            int len;
            while ((len = fis.read(contentOri)) != -1) {
                log.info("read len=" + len + "  time=" + (System.currentTimeMillis() - start));
                // The flag is true whenever read returned fewer bytes than the buffer holds. For
                // example, if reads return 524288, 524288 and 151424 bytes, only the last call
                // passes true.
                byte[] bytes = DesUtil.decryptDES(contentOri, key, (len != contentOri.length), len);
                bos.write(bytes, 0, bytes.length);
            }
            // 在关闭底层流之前写出缓冲区中剩余的数据
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        log.info("writeFile end path=" + decryptFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
        return decryptFile;
    }

    /**
     * Deletes download_graph.pb1 up to download_graph.pb(version-1). For example, "4" removes pb3,
     * pb2 and pb1 but keeps pb4, and a version of 1 or less deletes nothing.
     */
    public static void cleanOldFile(File file, String version) {
        int modelversion;
        try {
            modelversion = Integer.valueOf(version);
            int i = modelversion - 1;
            while (i > 0) {
                File old = new File(file, DOWNLOAD_MODEL_FILE + i);
                if (old.exists()) {
                    old.delete();
                }
                --i;
            }
        } catch (Exception e) {
            // When the version is not an integer, the file named with that version itself is
            // deleted instead.
            File old = new File(file, DOWNLOAD_MODEL_FILE + version);
            if (old.exists()) {
                old.delete();
            }
        }
    }

    public static String getModelVersion(Context context) {
        String version = PreferenceUtils.getString(ModelPreference.HAND_WRITE_MODEL_MD5);
        // An empty or missing preference falls back to the version bundled in the assets.
        return TextUtils.isEmpty(version)?getAssetVersion(context):version;
    }

    /**
     * Returns the first line of the model_version asset. If that asset is empty, readLine gives
     * null.
     */
    private static String getAssetVersion(Context context) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open("model_version", AssetManager.ACCESS_BUFFER);
            isr = new InputStreamReader(is, Charset.forName("UTF-8"));
            br = new BufferedReader(isr);
            return br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // "1" is returned only when opening or reading the asset threw an IOException.
        return "1";
    }

    /**
     * Returns the MD5 of the file's bytes as 32 lowercase hex digits. It returns null if the path
     * is not a regular file or if hashing fails.
     */
    private static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The finally block closes the stream again, and a repeated close of a FileInputStream
            // has no effect.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (final byte aByte : bytes) {
                // Masking gives a value from 0 to 255. Values below 0x10 get a leading zero so
                // each byte yields two digits, e.g. 0x0A becomes "0a" rather than "a".
                final int index = aByte & 0xFF;
                if (index < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(index));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
