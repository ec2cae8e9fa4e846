/*
 * Extracts a downloaded package zip into its target directory on a background thread and reports
 * the result to the GamePackageDownloader that created it. work builds an UnzipCallback, checks
 * that the archive exists, and sums the entries' uncompressed sizes for progress. It then streams
 * each entry to disk through requireInside, which rejects paths that resolve outside the target
 * directory. Progress, success and errors are posted to the UI thread, where they reach the
 * downloader's listener. On success, platId→pkgId is also stored in the "explainPkgInfo"
 * preferences. Once the extraction try block has been entered, the finally block closes the stream
 * and calls ZipUtils.cleanUp on the archive path.
 */
package com.dradenor.parent.explain.view;

import android.content.SharedPreferences;

import analytics.Analytics;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import task.Task;
import task.TaskExecutor;
import util.ZipUtils;

public final class UnzipTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final GamePackageDownloader downloader;
    public final String targetDir;
    /**
     * The downloaded archive; its absolute path is what gets checked, read and passed to cleanUp.
     */
    public final File zipFile;

    public UnzipTask(GamePackageDownloader downloader, File file, String str) {
        this.downloader = downloader;
        this.zipFile = file;
        this.targetDir = str;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The file passes
     * only if it equals the base or lies under the base plus a separator. For example, with base
     * /u/p, the entry ../q resolves to /u/q and throws an IOException, which work's catch turns
     * into onError. Appending the separator keeps /u/p2 from passing as being inside /u/p.
     */
    private static File requireInside(String baseDir, File file) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("zip entry outside target directory: " + file.getPath());
        }
        return file;
    }

    @Override
    public final void work() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29288, new Class[0], Void.TYPE).isSupported) {
            String absolutePath = this.zipFile.getAbsolutePath();
            ZipUtils.UnzipCallback callback = new ZipUtils.UnzipCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onSuccess() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29291, new Class[0], Void.TYPE).isSupported) {
                        Analytics.event("EXPLAIN_GAME_UNZIP", "success", "1", "pkgUrl", UnzipTask.this.downloader.pkgUrl, "platId", UnzipTask.this.downloader.platId, "pkgId", UnzipTask.this.downloader.pkgId, "pkgSize", UnzipTask.this.downloader.pkgSize + "");
                        // Records which package id is now extracted for this platform, keyed by
                        // platId, in MODE_PRIVATE preferences. commit writes synchronously while
                        // still on the background thread.
                        SharedPreferences.Editor edit = UnzipTask.this.downloader.activity.getSharedPreferences("explainPkgInfo", Context.MODE_PRIVATE).edit();
                        edit.putString(UnzipTask.this.downloader.platId, UnzipTask.this.downloader.pkgId);
                        edit.commit();
                        // Listener calls are posted to the UI thread because work itself runs on a
                        // background thread.
                        TaskExecutor.runOnUiThread(new Task() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void work() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29294, new Class[0], Void.TYPE).isSupported) {
                                    UnzipTask.this.downloader.listener.onUnzipSuccess();
                                }
                            }
                        });
                    }
                }

                @Override
                public final void onError(String message) {
                    if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 29290, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // A failed extraction is logged with success "0", and the listener sees it
                        // as onDownloadFailed, the same as a failed download.
                        Analytics.event("EXPLAIN_GAME_UNZIP", "success", "0", "pkgUrl", UnzipTask.this.downloader.pkgUrl, "platId", UnzipTask.this.downloader.platId, "pkgId", UnzipTask.this.downloader.pkgId, "pkgSize", UnzipTask.this.downloader.pkgSize + "");
                        TaskExecutor.runOnUiThread(new Task() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void work() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29293, new Class[0], Void.TYPE).isSupported) {
                                    UnzipTask.this.downloader.listener.onDownloadFailed();
                                }
                            }
                        });
                    }
                }

                @Override
                public final void onProgress(final int progress) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 29289, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        TaskExecutor.runOnUiThread(new Task() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void work() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29292, new Class[0], Void.TYPE).isSupported) {
                                    // Extraction progress is reported against a maximum of 200
                                    // instead of the 100 used for download progress.
                                    UnzipTask.this.downloader.listener.onProgress2(progress, 200);
                                }
                            }
                        });
                    }
                }
            };
            String targetDir = this.targetDir;
            // When a patch supports the ZipUtils unzip entry point, the whole inline extraction
            // below is skipped.
            if (!PatchProxy.proxy(new Object[]{absolutePath, targetDir, callback}, null, ZipUtils.changeQuickRedirect, true, 29272, new Class[]{String.class, String.class, ZipUtils.UnzipCallback.class}, Void.TYPE).isSupported) {
                // Archive must exist before extracting
                PatchProxyResult existsResult = PatchProxy.proxy(new Object[]{absolutePath}, null, ZipUtils.changeQuickRedirect, true, 29274, new Class[]{String.class}, Boolean.TYPE);
                // A patch can supply the existence result; otherwise the file system is checked. A
                // missing archive ends with onError before any stream is opened, so cleanUp is not
                // reached on that path.
                if (existsResult.isSupported ? !((Boolean) existsResult.result).booleanValue() : !new File(absolutePath).exists()) {
                    callback.onError("zip\u4e0d\u5b58\u5728 " + absolutePath);
                    return;
                }
                // Total uncompressed size, used for the progress value
                PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{absolutePath}, null, ZipUtils.changeQuickRedirect, true, 29271, new Class[]{String.class}, Long.TYPE);
                long totalSize;
                if (sizeResult.isSupported) {
                    totalSize = ((Long) sizeResult.result).longValue();
                } else {
                    try {
                        // The sizes come from the archive's entry list. An IOException while
                        // reading it leaves the total at 0.
                        Enumeration<? extends ZipEntry> entries = new ZipFile(absolutePath).entries();
                        totalSize = 0L;
                        while (entries.hasMoreElements()) {
                            totalSize += entries.nextElement().getSize();
                        }
                    } catch (IOException e) {
                        totalSize = 0L;
                    }
                }
                long readSize = 0L;
                ZipInputStream zipInputStream = null;
                try {
                    zipInputStream = new ZipInputStream(new FileInputStream(absolutePath));
                    // An available() of 0 means the stream is already at its end, which is treated
                    // as a bad archive. The finally block still runs after this return.
                    if (zipInputStream.available() == 0) {
                        callback.onError("zip\u9519\u8bef");
                        return;
                    }
                    while (true) {
                        ZipEntry entry = zipInputStream.getNextEntry();
                        if (entry == null) {
                            break;
                        }
                        String name = entry.getName();
                        if (entry.isDirectory()) {
                            // Directory names end in a slash, which is dropped here, so "img/"
                            // becomes "img".
                            String dirName = name.substring(0, name.length() - 1);
                            requireInside(targetDir, new File(targetDir + File.separator + dirName)).mkdirs();
                            continue;
                        }
                        // Every file and directory path goes through requireInside before anything
                        // is created or written.
                        File outFile = requireInside(targetDir, new File(targetDir + "/" + name));
                        if (!outFile.exists()) {
                            // Parent folders are created here because a file entry may arrive
                            // before its directory entry, or with no directory entry at all.
                            outFile.getParentFile().mkdirs();
                            outFile.createNewFile();
                        }
                        FileOutputStream outputStream = new FileOutputStream(outFile);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            readSize += (long) read;
                            // The multiply happens in long arithmetic before the division. For
                            // example, readSize 1024 of totalSize 4096 gives 102400/4096 = 25.
                            callback.onProgress((int) (100L * readSize / totalSize));
                            outputStream.write(buffer, 0, read);
                            outputStream.flush();
                        }
                        outputStream.close();
                    }
                    // Reached only after every entry is written. Any exception, including one from
                    // requireInside, goes to onError instead.
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                } finally {
                    // Close the stream and clean up the archive whatever the outcome
                    try {
                        // Runs after success, after an error and after the early return inside the
                        // try. An exception thrown here is also reported through onError.
                        zipInputStream.close();
                        ZipUtils.cleanUp(absolutePath);
                    } catch (Exception e) {
                        callback.onError(e.getMessage());
                    }
                }
            }
        }
    }
}
