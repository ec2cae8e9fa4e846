/*
 * Unpacks Brotli-compressed zip archives bundled in the app's assets into a temporary preload
 * directory, then registers each unpacked file with BrotliResourceManager under the online path
 * that a mapping JSON inside the archive assigns to it. startPreload lists an asset folder and
 * hands each matching asset to decompressBr. decompressBr streams the archive to disk while
 * collecting the mapping text, then passes that text to saveBrFile. saveBrFile parses it, lets
 * findAllFiles walk the directory and save each file, and then deletes the directory. The static
 * HybridResourceUtil.preloadParentDir is the shared location used by every step.
 */
package com.syronix.hybrid.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import com.syronix.hybrid.brotli.BrotliResourceManager;
import com.syronix.hybrid.task.BrotliMappingData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.compressors.brotli.BrotliCompressorInputStream;

public class ResPreLoadHelper {

    private static final String SR_ZIP = "zip";
    private static final String SR_BROTLI = "br";
    private static final String MAPPING_FILE = "mapper.json";

    /**
     * Returns false only for a null context or an empty folder name; otherwise returns true even
     * when listing fails or an archive fails to unpack, because IOException is swallowed and
     * decompressBr's result is ignored. An IOException thrown while opening one asset ends the
     * loop, so later assets are not processed.
     */
    public static boolean startPreload(Context context, String resDirName) {
        if (context == null || TextUtils.isEmpty(resDirName)) {
            return false;
        }
        try {
            AssetManager assetManager = context.getAssets();
            String[] resArray = assetManager.list(resDirName);
            if (resArray != null && resArray.length > 0) {
                for (String name : resArray) {
                    // The suffix test is on the raw name, so any name ending in the letters "br"
                    // is unpacked, not only ones with a ".br" extension, while names ending in
                    // "zip" are skipped.
                    if (name.endsWith(SR_ZIP)) {
                        continue;//zip 不做处理
                    } else if (name.endsWith(SR_BROTLI)){
                        decompressBr(assetManager.open(resDirName + File.separator + name));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Wraps the input as Brotli-decoded data read as a zip stream. Returns the result of
     * saveBrFile, or false if anything is thrown, including Error. The caller's stream is closed
     * here in the finally block.
     */
    public static boolean decompressBr(InputStream in) {
        boolean result = false;
        BufferedInputStream bufferedInputStream = null;
        BrotliCompressorInputStream brotliCompressorInputStream = null;
        ZipArchiveInputStream readZipFile = null;
        FileOutputStream fileOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(in);
            brotliCompressorInputStream = new BrotliCompressorInputStream(bufferedInputStream);
            readZipFile = new ZipArchiveInputStream(brotliCompressorInputStream);
            // The directory is created lazily under the external cache dir and stored back into
            // HybridResourceUtil, so later calls and saveBrFile reuse the same location.
            File decompressParentDir = HybridResourceUtil.preloadParentDir;
            if (decompressParentDir == null) {
                decompressParentDir = new File(AppContextHolder.getContext().getExternalCacheDir(), "preload");
                HybridResourceUtil.setDecompressParantDir(decompressParentDir);
            }

            if (!decompressParentDir.exists()) { // 创建解压存放的根路径
                decompressParentDir.mkdirs();
            }
            byte[] buff = new byte[2048];
            int byteCount = 0;
            String mapString = "";
            StringBuffer mapBuffer = new StringBuffer();
            while (true) {
                ZipArchiveEntry zipEntry = readZipFile.getNextZipEntry();
                if (zipEntry == null) {
                    break;
                }
                if (zipEntry.isDirectory()) {
                    continue;
                }
                String zipName = zipEntry.getName();
                // Entry names, including any subfolders, are resolved relative to the preload
                // directory, and missing parent folders are created next.
                File file = new File(decompressParentDir.getAbsolutePath(), zipName);
                File zipFile = file.getParentFile();
                if (!zipFile.exists()) {
                    zipFile.mkdirs();
                }
                // Only one output stream is kept at a time: the previous entry's file is closed
                // before the next one is opened, and the finally block closes the last one.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                fileOutputStream = new FileOutputStream(file);
                // Matching uses contains, so an entry such as "a/mapper.json" counts. mapBuffer is
                // never reset, so the text of several matching entries would be concatenated.
                boolean mapFile = zipName.contains(MAPPING_FILE); //取出 mapFile
                while ((byteCount = readZipFile.read(buff)) != -1) {
                    fileOutputStream.write(buff, 0, byteCount);
                    if (mapFile) {
                        mapBuffer.append(new String(buff, 0, byteCount));
                    }
                }
                if (mapFile) {
                    mapString = mapBuffer.toString();
                }
                fileOutputStream.flush();
            }
            // If no mapping entry was found, mapString stays empty and saveBrFile deletes the
            // directory and returns false.
            result = saveBrFile(mapString);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (brotliCompressorInputStream != null) {
                    brotliCompressorInputStream.close();
                }
                if (readZipFile != null) {
                    readZipFile.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * An empty mapping deletes the unpacked files and fails. A parse failure or an empty resource
     * list returns false without deleting them. Otherwise the files are saved and the directory is
     * removed.
     */
    private static boolean saveBrFile(String mappingJson) {
        if (TextUtils.isEmpty(mappingJson)) {
            HybridResourceUtil.deleteFileOrDirs(HybridResourceUtil.preloadParentDir);
            return false;
        }
        BrotliMappingData mappingData = BrotliMappingData.convertMappingData(mappingJson);
        if (mappingData == null || mappingData.resourceList == null || mappingData.resourceList.size() == 0) {
            return false;
        }
        File decompressParentDir = HybridResourceUtil.preloadParentDir;

        if (decompressParentDir == null || !decompressParentDir.exists()) {
            return false;
        }

        boolean isSuc = findAllFiles(mappingData, decompressParentDir);
        HybridResourceUtil.deleteFileOrDirs(HybridResourceUtil.preloadParentDir);

        return isSuc;
    }

    /**
     * Recurses depth-first. Once isSuc turns false, no further saves or recursions happen, so the
     * first failure stops the walk. For example, with files a, b and c where b has no online path,
     * a is saved, b and c are not, and the method returns false.
     */
    private static boolean findAllFiles(BrotliMappingData mappingData, File decompressParentDir) {
        if (!decompressParentDir.exists()) {
            return false;
        }
        File[] files = decompressParentDir.listFiles();
        if (files == null) {
            return false;
        }
        boolean isSuc = true;
        for (File file : files) {
            String filePath = file.getAbsolutePath();
            if (file.isDirectory()) {
                if (isSuc) {
                    isSuc = findAllFiles(mappingData, file);
                } else {
                    isSuc = false;
                }
            } else {
                // The mapping file itself is not a resource and is skipped without affecting
                // isSuc.
                if (!TextUtils.isEmpty(filePath) && filePath.endsWith(MAPPING_FILE)) {
                    continue;
                }

                String originPath = mappingData.getOnlinePath(filePath);

                if (TextUtils.isEmpty(originPath) || !isSuc) {
                    isSuc = false;
                    continue;
                }

                // The extracted file's absolute path is the source, and the mapped online path is
                // the key it is saved under.
                isSuc = BrotliResourceManager.save(originPath, filePath);
            }
        }
        return isSuc;
    }
}
