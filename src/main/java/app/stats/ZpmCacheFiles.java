/*
 * Manages files under the app's files directory: module files in zpm/modules/<module>, and a
 * router config zpm/cfg/<app version>/zpmrouter.json with a ".bak" companion. URL helpers turn a
 * URL's last path segment into a cache file name and a base version; downloads go through
 * saveToFile and writeStreamToFile, which write a ".tmp" file and rename it; mergeBsPatch rebuilds
 * a full file from a base file and a diff. saveRouterConfig and readRouterConfig share the backup
 * protocol and are synchronized on the class so they do not interleave. Failures are sent as
 * StatEvent events, and every method except mergeBsPatch first lets PatchProxy.proxy supply a
 * replacement result.
 */
package app.stats;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.prefs.DrawHelper;
import com.baidu.homework.common.utils.FileUtils;
import cache.download.AppGlobals;
import logger.ErrorReporter;

public final class ZpmCacheFiles {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed when the class is initialised; the app version from AppGlobals' storage names the cfg
     * subdirectory, so each app version reads and writes its own config.
     */
    public static final File routerConfigFile;
    public static final File routerBackupFile;
    public static final File modulesDir;


    static {
        StringBuilder append = new StringBuilder().append(AppGlobals.getApplication().getFilesDir()).append(File.separator).append("zpm").append(File.separator).append("cfg").append(File.separator);
        routerConfigFile = new File(append.append(AppGlobals.getStorage().getAppVersion()).toString(), "zpmrouter.json");

        // The backup is zpmrouter.json.bak in the same directory, so renames between config and
        // backup stay inside one directory.
        routerBackupFile = new File(new StringBuilder().append(ZpmCacheFiles.routerConfigFile).append(".bak").toString());

        modulesDir = new File(new StringBuilder().append(AppGlobals.getApplication().getFilesDir()).append(File.separator)
                .append("zpm").append(File.separator).append("modules").toString());

    }

    /**
     * The name is not checked and the directory is not created; it is only resolved under
     * modulesDir.
     */
    public static File getModuleFile(String str) {
        File file;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10868, new Class[]{String.class}, File.class);
        if (proxy.isSupported) {
            file = (File) proxy.result;
        } else {
            file = new File(ZpmCacheFiles.modulesDir, str);
        }

        return file;
    }

    public static String getUrlSuffix(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10881, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String[] tmp = str.split("\\.");
        return "." + tmp[tmp.length - 1];
    }

    public static String getUrlExtension(String url) {
        String segment;
        PatchProxyResult p = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10876, new Class[]{String.class}, String.class);
        if (p.isSupported) return (String) p.result;
        // Non-URL input gives "". Otherwise everything after the first dot of the last path
        // segment is returned, so ".../home.7.6.zip" gives "7.6.zip", and a segment without a dot
        // gives "".
        if (!URLUtil.isValidUrl(url)) return "";
        final Uri uri = Uri.parse(url);
        segment = uri.getLastPathSegment();
        if (segment != null) {
            if (segment.contains(".")) {
                return segment.substring(segment.indexOf(".") + 1);
            }
        }
        return "";
    }

    /**
     * Looks for a file named by the URL's extension inside the component's module directory;
     * returns null for an empty component, a URL without an extension, or a file that does not
     * exist yet. E.g. ".../home.7.zip" with component "home" checks modules/home/7.zip.
     */
    public static File getCachedFile(String url, String component) {
        File lastSegment;
        PatchProxyResult p = PatchProxy.proxy(new Object[]{url, component}, null, changeQuickRedirect, true, 10872, new Class[]{String.class, String.class}, File.class);
        if (p.isSupported) return (File) p.result;
        if (TextUtils.isEmpty(component)) return null;
        String urlExt = ZpmCacheFiles.getUrlExtension(url);
        lastSegment = null;
        if (TextUtils.isEmpty(urlExt)) return lastSegment;

        File moduleDir = getModuleFile(component);
        lastSegment = new File(moduleDir, urlExt);
        if (lastSegment.exists()) return lastSegment;
        return null;
    }

    public static String getModuleVersion(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10878, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            String version = "";
            if (!TextUtils.isEmpty(str)) {
                String extension = ZpmCacheFiles.getUrlExtension(str);
                if (TextUtils.isEmpty(extension)) {
                    return version;
                } else {
                    // The extension is expected to hold exactly three dot-separated parts
                    String[] parts = extension.split("\\.");
                    // For ".../home.7.6.zip" the extension "7.6.zip" splits into 7, 6 and zip and
                    // "6" is returned; any other count, such as "7.zip", gives "".
                    if (parts.length != 3) {
                        return version;
                    } else {
                        version = parts[1];
                        return version;
                    }
                }
            }

            return version;
        }
    }

    public static boolean saveToFile(File file, InputStream inputStream) {
        Object[] args = new Object[2];
        args[0] = file;
        args[1] = inputStream;
        Class[] argsClass = new Class[2];
        argsClass[0] = File.class;
        argsClass[1] = InputStream.class;
        PatchProxyResult p = PatchProxy.proxy(args, null, changeQuickRedirect, true, 10869, argsClass, boolean.class);
        if (p.isSupported) return (boolean) p.result;
        // Returns false at once for a null stream, without creating any file.
        if (inputStream == null) return false;
        boolean success = false;

        try {
            // This catch reports, with the target path, anything that still escapes
            // writeStreamToFile, and leaves success false.
            success = ZpmCacheFiles.writeStreamToFile(file, inputStream);
        } catch (Exception e) {
            ErrorReporter.report(new Throwable(file.getAbsolutePath(), e));
            ZpmLog.logWarn(" %s:  saveCacheToLocalDir  %s fail : %s ", "CacheFileUtil", file.getAbsolutePath(), e.toString());
        }
        return success;
    }

    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        Object[] args = new Object[2];
        args[0] = inputStream;
        args[1] = file;
        Class[] argsClass = new Class[2];
        argsClass[0] = InputStream.class;
        argsClass[1] = File.class;
        PatchProxyResult p = PatchProxy.proxy(args, null, changeQuickRedirect, true, 10870, argsClass, boolean.class);
        if (p.isSupported) return (boolean) p.result;

        // Write to a temporary file first and move it over the target once complete
        File tmpFile = new File(file.getAbsolutePath() + ".tmp");

        // Both streams are closed in the finally block, so the caller's input stream is consumed
        // and closed whether the copy works or not.
        FileOutputStream outputStream = null;
        String cacheFileName = file.getName();
        try {
            outputStream = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // sync() pushes the bytes to the device before the rename exposes them under the
            // target name.
            outputStream.getFD().sync();
        } catch (Exception e) {
            // Position "3" marks an exception during the copy; the method returns before any
            // rename.
            ErrorReporter.report(new Throwable("position: 3", e));
            reportRenameFail(cacheFileName, e.toString(), "3");
            return false;
        } finally {
            DrawHelper.closeQuietly(inputStream);
            DrawHelper.closeQuietly(outputStream);
        }

        boolean success = false;

        // Position "2" means the temporary file was unreadable or empty, for example when the
        // stream had no bytes; "1" means the rename itself failed. Either is reported only when
        // success stays false.
        String poi = "2";
        if(tmpFile.canRead() && tmpFile.length() > 0) {
            success = tmpFile.renameTo(file);
            poi = "1";
        }

        if(!success) ZpmCacheFiles.reportRenameFail(cacheFileName, "", poi);

        return success;
    }

    /**
     * Writes the string as bytes in the platform default charset, creating missing parent
     * directories first. Returns false for null content, a parent that cannot be made, or any
     * exception while opening or writing.
     */
    public static boolean writeStringToFile(String path, String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, content}, null, changeQuickRedirect, true, 10882, new Class[]{String.class, String.class}, Boolean.TYPE);
        if(proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if(content == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            File parent = new File(path).getParentFile();
            if(!parent.exists() && !parent.mkdirs()) {
                return false;
            }

            outputStream = new FileOutputStream(path);
            outputStream.write(content.getBytes());
            outputStream.getFD().sync();
        }
        catch(Exception e) {
            // The stream is closed here because the normal path closes it only after the try
            // block.
            if(outputStream != null) {
                try {
                    outputStream.close();
                }
                catch(IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        }
        catch(Throwable t) {
            if(outputStream != null) {
                try {
                    outputStream.close();
                }
                catch(IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            // Errors that are not Exceptions are rethrown after the stream is closed.
            throw t;
        }

        // The data was already synced, so a failure to close still counts as written.
        try {
            outputStream.close();
            return true;
        }
        catch(IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Merges a downloaded bspatch diff into the module's full file. The diff is named like
     * "new.base.ext" (its URL's extension, as getModuleVersion reads the base from it): the base
     * file "base" plus the full URL's suffix is patched into "new" plus that suffix, in the
     * module's directory. The diff is deleted afterwards; a failure is reported and gives false.
     */
    public static boolean mergeBsPatch(String moduleName, String patchFileName, String fullUrl) {
        File moduleDir = getModuleFile(moduleName);
        File patchFile = new File(moduleDir, patchFileName);
        String[] parts = patchFileName.split("\\.");
        if (parts.length != 3) {
            reportPatchFail(moduleName, patchFileName, "bad patch name");
            return false;
        }
        // For moduleName "home", patch "7.6.zip" and fullUrl ".../home.7.zip" the suffix is
        // ".zip", so base is modules/home/6.zip and target is modules/home/7.zip.
        String suffix = getUrlSuffix(fullUrl);
        File baseFile = new File(moduleDir, parts[1] + suffix);
        File targetFile = new File(moduleDir, parts[0] + suffix);
        // The native library must be loaded before patch can be called; otherwise the merge is
        // reported and refused.
        if (!com.syronix.hybrid.util.HybridNativeUtils.isSoInitialized()) {
            reportPatchFail(targetFile.getName(), patchFileName, "bspatch not loaded");
            return false;
        }
        try {
            int code = com.syronix.hybrid.util.HybridNativeUtils.patch(baseFile.getAbsolutePath(), targetFile.getAbsolutePath(), patchFile.getAbsolutePath());
            // A nonzero native result is reported with its code; a zero result still needs the
            // target file to exist to count as success.
            if (code != 0) {
                reportPatchFail(targetFile.getName(), patchFileName, "bspatch " + code);
                return false;
            }
            return targetFile.exists();
        } catch (Throwable t) {
            reportPatchFail(targetFile.getName(), patchFileName, String.valueOf(t.getMessage()));
            return false;
        } finally {
            // The diff is removed after the native call whether it worked, failed or threw.
            patchFile.delete();
        }
    }

    public static void reportPatchFail(String target, String patch, String errorMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, patch, errorMessage}, null, changeQuickRedirect, true, 10880, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if(proxy.isSupported) {
            return;
        }

        // Each failure sends one "UpcPatchRatio" event with status "fail", a fixed err value and
        // the given target, patch name and message.
        StatEvent.create("UpcPatchRatio").addParam("tar", target).addParam("patch", patch).addParam("status", "fail").addParam("err", "-10008").addParam("errMsg", errorMessage).send();
    }

    public static void reportRenameFail(@NonNull String fileName, @NonNull String error, @NonNull String position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, error, position}, null, changeQuickRedirect, true, 10871, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if(proxy.isSupported) {
            return;
        }

        // Each failed write sends one "ZpmRenameFail" event; position is the step code set in
        // writeStreamToFile.
        StatEvent.create("ZpmRenameFail").addParam("error", error).addParam("fileName", fileName).addParam("position", position).send();
    }


    public static synchronized String readRouterConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10864, new Class[0], String.class);
        if(proxy.isSupported) {
            return (String) proxy.result;
        }

        String empty = "";
        // A leftover backup means the last write did not finish; restore it
        if(ZpmCacheFiles.routerBackupFile.exists()) {
            // The config is deleted first so the rename can take its name; a partly written new
            // file is dropped in favour of the last complete one.
            ZpmCacheFiles.routerConfigFile.delete();
            ZpmCacheFiles.routerBackupFile.renameTo(ZpmCacheFiles.routerConfigFile);
        }

        if(ZpmCacheFiles.routerConfigFile.exists()) {
            // Bytes are decoded with the platform default charset, as writeStringToFile encodes
            // them; with no file at all the result is "".
            return new String(FileUtils.readFile(ZpmCacheFiles.routerConfigFile));
        }

        return empty;
    }


    public static synchronized void saveRouterConfig(String config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 10863, new Class[]{String.class}, Void.TYPE);
        if(proxy.isSupported) {
            return;
        }

        // Keep the previous config as a backup until the new one is written
        if(ZpmCacheFiles.routerConfigFile.exists()) {
            // An existing backup is the last good config from an earlier unfinished save, so the
            // current file is discarded and that backup kept.
            if(ZpmCacheFiles.routerBackupFile.exists()) {
                ZpmCacheFiles.routerConfigFile.delete();
            }
            else if(!ZpmCacheFiles.routerConfigFile.renameTo(ZpmCacheFiles.routerBackupFile)) {
                return;
            }
        }

        // Only after a complete write is the backup dropped; from then on the new file is the sole
        // copy.
        if(ZpmCacheFiles.writeStringToFile(ZpmCacheFiles.routerConfigFile.getPath(), config)) {
            ZpmCacheFiles.routerBackupFile.delete();
            return;
        }

        // On a failed write the partial file is deleted while the backup stays, so the next
        // readRouterConfig restores the previous config.
        if(ZpmCacheFiles.routerConfigFile.exists() && !ZpmCacheFiles.routerConfigFile.delete()) {
            ZpmLog.logDebug(" Couldn\'t clean up partially-written file %s ", ZpmCacheFiles.routerConfigFile);
        }

        return;
    }

}
