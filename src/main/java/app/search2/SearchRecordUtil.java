/*
 * Manages on-disk copies of search records and keeps them in step with SearchRecordTable rows.
 * Files sit under a lazily computed base directory and are named by encoding the record's url, so
 * rows that share a url share one file. The save task checks free space, writes the file, updates
 * the table, then trims it to the newest 50 rows; trimming deletes each surplus row's file through
 * deleteByUrl before the SQL delete. Every method first offers the call to a Robust hot patch and
 * skips its own body when the patch claims it.
 */
package app.search2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.web.actions.CancelDispatcher;
import com.dradenor.parent.whole.db.SearchRecordTable;
import com.dradenor.parent.whole.model.SearchRecordModel;

import java.io.File;
import java.util.LinkedHashMap;

import base.AppHolder;

import app.prefs.FileUtils;
import common.StringUtils;

import lazy.LazyFactory;
import lazy.LazyValue;

import app.task.Logger2;

import text.StringChecks;

/**
 * 查搜记录工具类
 */
public final class SearchRecordUtil {
    
    /**
     * Robust hot-patch hook. When set, PatchProxy.proxy may route the calls below to patched code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Shared instance that is passed to the static helpers and supplies getBaseDir and toFileName.
     */
    public static final SearchRecordUtil INSTANCE = new SearchRecordUtil();
    
    /**
     * Base directory, computed from CancelDispatcher(2) on the first getBaseDir call and reused
     * after that.
     */
    public static final LazyValue baseDirLazy = LazyFactory.create(new CancelDispatcher(2));
    
    /**
     * Maps a url to a replacement url; resolveAlias falls back to the url itself when there is no
     * entry.
     */
    public static final LinkedHashMap urlAliases = new LinkedHashMap<>();
    
    public static final Logger2 logger = Logger2.getLogger("SearchRecordUtil");
    
    /**
     * Accepts only zybfile URIs whose non-empty path starts with the base directory and has no
     * '..' segment, so a path such as base/../x cannot pass the prefix test. The final answer then
     * comes from the helper call on the path.
     */
    public static boolean isLocalFileUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 31367, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (uri != null) {
            String scheme = uri.getScheme();
            String path = uri.getPath();
            if (path != null && path.length() != 0 && "zybfile".equals(scheme) && StringChecks.startsWith(path, INSTANCE.getBaseDir(), false)
                    && !uri.getPathSegments().contains("..")) {
                return android.support.v4.media.session.f.j(path);
            }
        }
        // A null URI, or any failed check, gives false.
        return false;
    }
    
    /**
     * Returns the registered alias or the url itself. A null url is looked up like any other key,
     * which LinkedHashMap permits, and comes back as null.
     */
    public static String resolveAlias(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 31368, new Class[]{String.class}, String.class);
        if (!result.isSupported) {
            String alias = (String) urlAliases.get(url);
            if (alias == null) {
                alias = url;
            }
            return alias;
        }
        return (String) result.result;
    }
    
    /**
     * Null or empty urls come back unchanged, so callers must check the result before using it as
     * a name. Any other url goes through StringUtils.encode.
     */
    public String toFileName(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 31360, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url != null && url.length() != 0) {
            return StringUtils.encode(url);
        }
        return url;
    }
    
    public String getBaseDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31357, new Class[0], String.class);
        if (!result.isSupported) {
            return (String) baseDirLazy.getValue();
        }
        return (String) result.result;
    }
    
    /**
     * Builds the full path from the base directory and the encoded name. A null or empty name
     * yields the empty string.
     */
    public static String getFilePath(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 31359, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchRecordUtil util = INSTANCE;
        String fileName = util.toFileName(url);
        if (fileName != null && fileName.length() != 0) {
            return androidx.appcompat.graphics.drawable.a_2.f(util.getBaseDir(), fileName);
        }
        return "";
    }
    
    // 只有在不超过一条记录引用该 url 时才删除对应文件
    public static void deleteByUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 31362, new Class[]{String.class}, Void.TYPE).isSupported) {
            SearchRecordUtil util = INSTANCE;
            int count;
            // The count of rows with this url comes from a patch or from the query below. It stays
            // 0 when the url is empty, the database is missing or closed, or the query throws.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, util, changeQuickRedirect, false, 31363, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                count = ((Integer) result.result).intValue();
            } else {
                count = 0;
                if (url != null && url.length() != 0) {
                    SQLiteDatabase database = DatabaseManager.getDatabase();
                    if (database != null && database.isOpen()) {
                        Cursor cursor = null;
                        try {
                            // If the query throws, count stays 0, which still allows the file to
                            // be deleted.
                            cursor = database.query(SearchRecordTable.TABLE_NAME, null, "url=?", new String[]{url}, null, null, null);
                            count = cursor.getCount();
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
            }
            // trimOldRecords calls this before it deletes the rows, so the surplus row is still
            // counted, and 1 means only that row uses the file. Example: if two rows share a url
            // and one is trimmed, count is 2 and the file stays.
            if (count <= 1 && url != null && url.length() != 0) {
                String filePath = getFilePath(url);
                Logger2 log = logger;
                log.i("delete file: " + filePath + " " + FileUtils.delete(new File(filePath)));
                // The listing is used only for the log. File.list returns null for a missing or
                // unreadable directory, which logs as null.
                String[] list = new File(util.getBaseDir()).list();
                log.i("total file size: " + (list != null ? Integer.valueOf(list.length) : null));
            }
        }
    }
    
    // 可用空间不足 50MB 时返回 true
    public static boolean isRoomNotFree(SearchRecordUtil util) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{util}, null, changeQuickRedirect, true, 31372, new Class[]{SearchRecordUtil.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Two patch hooks run in turn, the static one first and then the instance one.
        PatchProxyResult result2 = PatchProxy.proxy(new Object[0], util, changeQuickRedirect, false, 31370, new Class[0], Boolean.TYPE);
        if (result2.isSupported) {
            return ((Boolean) result2.result).booleanValue();
        }
        File filesDir = AppHolder.context.getFilesDir();
        // Dividing by 1048576 gives whole MiB and rounds down. So 52,428,799 bytes becomes 49 and
        // counts as not free. A null files directory also counts as not free.
        return filesDir == null || FileUtils.getAvailableSize(filesDir) / 1048576 < 50L;
    }
    
    /**
     * Returns true when there is nothing to write (null bytes or an empty name), so callers treat
     * that as success. It returns false only when writeFile returns false or throws.
     */
    public static boolean saveFile(SearchRecordUtil util, byte[] bytes, String dir, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{util, bytes, dir, fileName}, null, changeQuickRedirect, true, 31373, new Class[]{SearchRecordUtil.class, byte[].class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PatchProxyResult result2 = PatchProxy.proxy(new Object[]{bytes, dir, fileName}, util, changeQuickRedirect, false, 31364, new Class[]{byte[].class, String.class, String.class}, Boolean.TYPE);
        if (result2.isSupported) {
            return ((Boolean) result2.result).booleanValue();
        }
        if (bytes != null && fileName != null && fileName.length() != 0) {
            File file = new File(dir);
            if (!file.exists()) {
                // Only the last directory level is created, and the write below runs whatever
                // mkdir returns.
                file.mkdir();
            }
            try {
                // dir and fileName are joined by plain concatenation, so dir must already end with
                // a separator for the file to land inside it.
                return FileUtils.writeFile(dir + fileName, bytes);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
    
    // 只保留最新的 50 条记录，其余记录及其文件被删除
    public static void trimOldRecords(SearchRecordUtil util) {
        if (!PatchProxy.proxy(new Object[]{util}, null, changeQuickRedirect, true, 31376, new Class[]{SearchRecordUtil.class}, Boolean.TYPE).isSupported) {
            // If the instance patch hook claims the call, the trim ends without any query.
            if (PatchProxy.proxy(new Object[0], util, changeQuickRedirect, false, 31361, new Class[0], Boolean.TYPE).isSupported) {
                return;
            }
            // Start time for the performance log at the end, which records the elapsed time and
            // whether both statements ran without an exception.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SQLiteDatabase database = DatabaseManager.getDatabase();
            if (database != null && database.isOpen()) {
                boolean success = true;
                // Selects the rows after the newest 50 by time. A LIMIT equal to the full row
                // count lets OFFSET be used without capping the result. Example: 53 rows yield the
                // 3 oldest.
                String str = "select * from " + SearchRecordTable.TABLE_NAME + " order by time desc limit (select count(sid) from " + SearchRecordTable.TABLE_NAME + ") offset 50";
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(str, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                SearchRecordModel modelByCursor = SearchRecordTable.getModelByCursor(cursor);
                                if (modelByCursor != null) {
                                    logger.i("delete info: " + modelByCursor.sid + " " + modelByCursor.url);
                                    // Files are removed while the rows still exist, so
                                    // deleteByUrl's count includes the rows about to go.
                                    deleteByUrl(modelByCursor.url);
                                }
                            }
                        }
                    }
                    // Deletes the same rows by sid. The count > 50 guard makes this a no-op for 50
                    // rows or fewer.
                    String str2 = "delete from " + SearchRecordTable.TABLE_NAME + " where (select count(sid) from " + SearchRecordTable.TABLE_NAME + ")> 50 and sid in (select sid from " + SearchRecordTable.TABLE_NAME + " order by time desc limit (select count(sid) from " + SearchRecordTable.TABLE_NAME + ") offset 50)";
                    database.execSQL(str2);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Runs even when a statement threw, in which case success is logged as false. It
                // is skipped only when the database is missing or closed.
                DatabaseManager.getPerformanceLogger().logDeleteSingle(SearchRecordTable.TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, success);
            }
        }
    }
}
