/*
 * Keeps a disk cache of history images alongside the CalreVanRecordTable rows that point to them.
 * Cached files sit in the directory held by the lazy cacheDir and are named from each record's url
 * through getFileName; getFilePath joins the two. copyFile fills the cache. trimOldRecords drops
 * the rows beyond the newest 50 by recordTime and calls deleteRecordFile for each, which removes
 * the file only when no other row shares its url. toFileUrl and toListItems turn stored urls into
 * zybfile URLs, and isLocalFile checks such URIs. Every public method first asks PatchProxy, and
 * it returns the proxy result, or skips its body, when the proxy reports support.
 */
package search.history;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.net.model.v1.WelvirexRecordList;
import com.dradenor.calrevan.record.db.CalreVanRecordTable;
import com.dradenor.calrevan.record.model.CalreVanRecordModel;
import com.dradenor.parent.activity.passport.dialoglogin.DialogLazyProvider;

import app.prefs.FileNameUtils;
import com.baidu.homework.common.utils.FileUtils;
import app.task.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import strings.StringUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HistoryRecordUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed on the first getCacheDir call and reused by every later call.
     */
    public static final Lazy cacheDir = LazyKt.lazy(new DialogLazyProvider(5));
    /**
     * Maps each zybfile URL built by toFileUrl to the url it came from. A repeated key overwrites
     * the old value, and insertion order is kept.
     */
    public static final LinkedHashMap<String, String> fileUrlMap = new LinkedHashMap<>();
    public static final HistoryRecordUtil INSTANCE = new HistoryRecordUtil();
    public static final Logger2 logger = Logger2.getLogger("HistoryRecordUtil");

    public final String getCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14686, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) cacheDir.getValue();
    }

    /**
     * Null or empty input comes back unchanged; any other value goes through
     * FileNameUtils.fromUrl.
     */
    public final String getFileName(String fileUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileUrl}, this, changeQuickRedirect, false, 14690, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!(fileUrl == null || fileUrl.length() == 0)) {
            fileUrl = FileNameUtils.fromUrl(fileUrl);
        }
        return fileUrl;
    }

    /**
     * Returns an empty string when the url gives no file name. toFileUrl and deleteRecordFile test
     * for that by length.
     */
    public final String getFilePath(String fileUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileUrl}, this, changeQuickRedirect, false, 14689, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fileName = INSTANCE.getFileName(fileUrl);
        if (fileName != null && fileName.length() != 0) {
            return androidx.appcompat.graphics.drawable.a_2.f(getCacheDir(), fileName);
        }
        return "";
    }

    /**
     * Removes the cached file for url unless another record still uses it. Called from
     * trimOldRecords, the row being trimmed still exists, so its own row is part of the count.
     */
    public static final void deleteRecordFile(String url) {
        if (!(PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 14692, new Class[]{String.class}, Void.TYPE).isSupported)) {
            HistoryRecordUtil historyRecordUtil = INSTANCE;
            // Number of records that still point to this url
            int urlCount = 0;
            // A closed database or a failed query leaves urlCount at 0, which lets the deletion go
            // ahead.
            PatchProxyResult countResult = PatchProxy.proxy(new Object[]{url}, historyRecordUtil, changeQuickRedirect, false, 14693, new Class[]{String.class}, Integer.TYPE);
            if (countResult.isSupported) {
                urlCount = (Integer) countResult.result;
            } else if (url != null && url.length() != 0) {
                SQLiteDatabase database = DatabaseManager.getDatabase();
                if (database != null && database.isOpen()) {
                    Cursor cursor = null;
                    try {
                        cursor = database.query(CalreVanRecordTable.TABLE_NAME, null, "url=?", new String[]{url}, null, null, null);
                        urlCount = cursor.getCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            // Example: a count of 1 (only the caller's own row) or 0 deletes the file, while 2
            // means a second row shares it and the file stays. A null or empty url never reaches
            // the file step.
            if (urlCount > 1 || url == null || url.length() == 0) {
                return;
            }
            String filePath = historyRecordUtil.getFilePath(url);
            File file = new File(filePath);
            boolean hasPath = filePath.length() > 0;
            // An empty path would make a File for the current directory, so the length test keeps
            // that from being deleted.
            if (hasPath && file.exists()) {
                logger.info("delete file: " + filePath + " " + FileUtils.delete(file));
            }
            // list() gives null when the directory is missing, so the log then prints null instead
            // of a count.
            String[] list = new File(historyRecordUtil.getCacheDir()).list();
            logger.info(historyRecordUtil.getCacheDir() + " total file size: " + (list != null ? Integer.valueOf(list.length) : null));
        }
    }

    /**
     * Accepts only zybfile URIs, the scheme toFileUrl builds. The path must be non-empty, start
     * with the cache directory, contain no ".." segment, and then pass the final check on the
     * path. A null uri gives false.
     */
    public static final boolean isLocalFile(Uri uri) {
        boolean isLocal = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 14697, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (uri != null) {
            HistoryRecordUtil historyRecordUtil = INSTANCE;
            String scheme = uri.getScheme();
            String path = uri.getPath();
            if (!(path == null || path.length() == 0) && "zybfile".equals(scheme)) {
                String cacheDirPath = historyRecordUtil.getCacheDir();
                boolean inCacheDir = StringUtils.startsWith(path, cacheDirPath, false);
                // The ".." test stops a path such as cacheDir/../other from passing the prefix
                // check while pointing outside the cache directory.
                if (inCacheDir && !uri.getPathSegments().contains("..")) {
                    isLocal = android.support.v4.media.session.f.j(path);
                }
            }
        }
        return isLocal;
    }

    public static final void trimOldRecords(HistoryRecordUtil util) {
        if (PatchProxy.proxy(new Object[]{util}, null, changeQuickRedirect, true, 14705, new Class[]{HistoryRecordUtil.class}, Boolean.TYPE).isSupported) {
            return;
        }
        // The monitor on util lets only one trim run at a time, so the select of extra rows and
        // the delete that follows do not interleave with another trim.
        synchronized (util) {
            boolean success = true;
            if (!(PatchProxy.proxy(new Object[0], util, changeQuickRedirect, false, 14691, new Class[0], Boolean.TYPE).isSupported)) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                SQLiteDatabase database = DatabaseManager.getDatabase();
                if (database != null && database.isOpen()) {
                    String str = CalreVanRecordTable.TABLE_NAME;
                    // Records beyond the newest 50 by record time
                    String query = "select * from " + str + " order by recordTime desc limit (select count(sid) from " + str
                            + ") offset 50";
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery(query, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            // Files are removed while their rows still exist, so each count in
                            // deleteRecordFile includes the row itself.
                            while (cursor.moveToNext()) {
                                CalreVanRecordModel modelByCursor = CalreVanRecordTable.getModelByCursor(cursor);
                                if (modelByCursor != null) {
                                    logger.info("deleteSearchRecord info: " + modelByCursor.sid + " " + modelByCursor.url);
                                    HistoryRecordUtil.deleteRecordFile(modelByCursor.url);
                                }
                            }
                        }
                        String str2 = CalreVanRecordTable.TABLE_NAME;
                        // The count guard makes this delete nothing at 50 rows or fewer. With 53
                        // rows it removes the same 3 sids the select returned, as long as nothing
                        // was inserted in between.
                        database.execSQL("delete from " + str2 + " where (select count(sid) from " + str2
                                + ")> 50 and sid in (select sid from " + str2
                                + " order by recordTime desc limit (select count(sid) from " + str2
                                + ") offset 50)");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The flag feeds the timing log below, which is written for any open
                        // database whether or not the work failed.
                        success = false;
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    DatabaseManager.getPerformanceLogger().logDeleteSingle(CalreVanRecordTable.TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, success);
                }
            }
        }
    }

    /**
     * Deletes the whole cache directory. Rows in CalreVanRecordTable are not touched.
     */
    public static final void clearCache() {
        if (!(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14699, new Class[0], Void.TYPE).isSupported)) {
            File file = new File(INSTANCE.getCacheDir());
            FileUtils.deleteDir(file);
        }
    }

    /**
     * list must be non-null, since isEmpty is called on it. Null entries are skipped, so the
     * result can be shorter than the input, and an empty input gives an empty list.
     */
    public static final List<WelvirexRecordList.ListItem> toListItems(ArrayList<CalreVanRecordModel> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14695, new Class[]{List.class}, List.class);
        if (!(proxy.isSupported)) {
            ArrayList<WelvirexRecordList.ListItem> arrayList = new ArrayList<>();
            if (!list.isEmpty()) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    CalreVanRecordModel calreVanRecordModel = list.get(i);
                    if (calreVanRecordModel != null) {
                        WelvirexRecordList.ListItem listItem = new WelvirexRecordList.ListItem();
                        listItem.sid = calreVanRecordModel.sid;
                        WelvirexRecordList.ListItem.ImgInfo imgInfo = new WelvirexRecordList.ListItem.ImgInfo();
                        // imgInfo.url and thumbnail both come from toFileUrl. A record whose file
                        // is local therefore puts the same key into fileUrlMap twice, and the
                        // second put only overwrites the first.
                        imgInfo.url = INSTANCE.toFileUrl(calreVanRecordModel.url);
                        imgInfo.height = calreVanRecordModel.height;
                        imgInfo.width = calreVanRecordModel.width;
                        listItem.imgInfo = imgInfo;
                        listItem.total = calreVanRecordModel.totalNum;
                        listItem.errorNum = calreVanRecordModel.errorNum;
                        listItem.recordTime = calreVanRecordModel.recordTime;
                        listItem.thumbnail = INSTANCE.toFileUrl(calreVanRecordModel.url);
                        listItem.titlebarContent = calreVanRecordModel.titleBarContent;
                        listItem.ratote = calreVanRecordModel.rotate;
                        arrayList.add(listItem);
                    }
                }
            }
            return arrayList;
        }
        return (List) proxy.result;
    }

    /**
     * Returns true without copying when srcPath is null or fileName is null or empty. Otherwise it
     * creates destPath if absent and returns FileUtils.copyFile's result, or false when the copy
     * throws.
     */
    public static final boolean copyFile(HistoryRecordUtil util, String srcPath, String destPath, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{util, srcPath, destPath, fileName}, null, changeQuickRedirect, true, 14702,
                new Class[]{HistoryRecordUtil.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PatchProxyResult copyResult = PatchProxy.proxy(new Object[]{srcPath, destPath, fileName}, util, changeQuickRedirect, false, 14694,
                new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (copyResult.isSupported) {
            return (Boolean) copyResult.result;
        }
        if (srcPath != null && fileName != null && fileName.length() != 0) {
            // mkdir creates only the last directory level. destPath is joined to fileName with no
            // separator added, so it has to end with one.
            File dir = new File(destPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            try {
                return FileUtils.copyFile(new File(srcPath), new File(destPath + fileName));
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public final String toFileUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14696, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = getFilePath(url);
        if (filePath.length() == 0 || !android.support.v4.media.session.f.j(filePath)) {
            return url;
        }
        String str = "zybfile://" + filePath;
        LinkedHashMap<String, String> linkedHashMap = fileUrlMap;
        if (url != null) {
            linkedHashMap.put(str, url);
        }
        return str;
    }

}
