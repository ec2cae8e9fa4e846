/*
 * Extracts a zip archive into a target directory and reports percentage progress, completion or
 * errors through the IProgress callbacks. unZip first sums the uncompressed entry sizes with
 * getZipSize to get the progress denominator. It then streams the entries one by one and uses
 * checkInsideDir to reject any entry whose resolved path leaves the output directory. The source
 * archive is deleted in the finally block once extraction ends, whether it succeeded or failed.
 */
package com.dradenor.parent.explain.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipFileUtils {

    /**
     * Sums the declared uncompressed size of every entry, and returns 0 when the archive cannot be
     * opened.
     */
    private static long getZipSize(String filePath){
        try {
            ZipFile f = new ZipFile(filePath);
            long size = 0;
            for (Enumeration<? extends ZipEntry> entries = f.entries(); entries.hasMoreElements(); ) {
                ZipEntry zipEntry = entries.nextElement();
                size += zipEntry.getSize();
            }
            return size;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 解压zip到指定的路径
     */
    public static void unZip(String zipFileString, String outPathString, IProgress progress) {
        if (!isFileExist(zipFileString)) {
            progress.onError("zip不存在 " + zipFileString);
            return;
        }

        long allSize = getZipSize(zipFileString);
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            if (inZip.available() == 0) {
                progress.onError("zip错误");
                return;
            }
            long parts = 0;
            ZipEntry zipEntry;
            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                // Directory entry names end with a slash, which the substring drops before the
                // folder is created.
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    // Throws IOException for names such as ../x that resolve outside
                    // outPathString; the catch below then ends the extraction and reports it
                    // through onError.
                    checkInsideDir(outPathString, folder);
                    folder.mkdirs();
                } else {
                    File file = new File(outPathString + "/" + szName);
                    checkInsideDir(outPathString, file);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 获取文件的输出流
                    FileOutputStream out = new FileOutputStream(file);

                    int len;
                    byte[] buffer = new byte[1024];
                    // 读取（字节）字节到缓冲区
                    while ((len = inZip.read(buffer)) != -1) {
                        parts += len;
                        // Gives the percentage of all uncompressed bytes written so far, e.g. 512
                        // of 2048 gives 25; if getZipSize returned 0, the division throws
                        // ArithmeticException and onError is reported instead.
                        progress.onProgress((int) (parts * 100 / allSize));
                        // 从缓冲区（0）位置写入（字节）字节
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            progress.onDone();
        } catch (Exception e) {
            progress.onError(e.getMessage());
        } finally {
            try {
                inZip.close();
                // Runs after success or failure alike, so the archive is removed either way once
                // the stream has closed.
                deleteFile(zipFileString);
            } catch (Exception e) {
                progress.onError(e.getMessage());
            }
        }
    }
    /**
     * 确认解压目标位于指定的目录内
     */
    private static void checkInsideDir(String outPathString, File target) throws IOException {
        String basePath = new File(outPathString).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Comparing against basePath plus a separator keeps a sibling such as /data/out2 from
        // passing as inside /data/out.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip条目路径无效 " + target.getPath());
        }
    }
    /**
     * 删除一个文件
     */
    private static boolean deleteFile(String file) {
        File f = new File(file);
        return f.delete();
    }
    /**
     * 判断文件是否存在
     */
    private static boolean isFileExist(String file) {
        File f = new File(file);
        return f.exists();
    }
    /**
     * Callbacks are invoked on the thread that calls unZip.
     */
    public interface IProgress {
        void onProgress(int index);
        void onDone();
        void onError(String msg);
    }
}
