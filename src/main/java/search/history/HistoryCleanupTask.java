/*
 * Copies a search result's image into the history cache and records it. work() needs the app files
 * directory and at least 50 MB free. It then gets the cache directory and a file name built from
 * the record's url through HistoryRecordUtil, and copies the image from the search result's path.
 * Only when the copy returns true is the record written to CalreVanRecordTable and the history
 * trimmed to the newest 50 rows. Any exception ends the task with no further step.
 */
package search.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.record.db.CalreVanRecordTable;
import com.dradenor.calrevan.record.model.CalreVanRecordModel;
import com.dradenor.calrevan.search.model.CalreVanResult;

import app.base.AppContextHolder;
import app.net.errors.StatsLogger;
import app.prefs.FileUtils;
import task.Task;

import java.io.File;

public final class HistoryCleanupTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the url that names the cached file, and is the row written to the table after the
     * copy succeeds.
     */
    public final CalreVanRecordModel recordModel;
    /**
     * Supplies the source image path for the copy.
     */
    public final CalreVanResult searchModel;

    public HistoryCleanupTask(CalreVanResult calreVanResult, CalreVanRecordModel calreVanRecordModel) {
        this.searchModel = calreVanResult;
        this.recordModel = calreVanRecordModel;
    }

    @Override
    public final void work() {
        final CalreVanRecordModel record = this.recordModel;
        // When PatchProxy reports this call as supported, the whole body is skipped.
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14706, new Class[0], Void.TYPE).isSupported)) {
            try {
                File filesDir = AppContextHolder.appContext.getFilesDir();
                if (filesDir != null) {
                    // Skip when less than 50 MB are free
                    if (com.baidu.homework.common.utils.FileUtils.getAvailableSize(filesDir) / ((long) 1048576) < 50L) {
                        HistoryRecordUtil.logger.info("freeSpace < 50 mode fuse");
                        StatsLogger.log("FUSE_CHECK_HISTORY_DIR_50", "mode", "fuse");
                        return;
                    }
                    HistoryRecordUtil historyRecordUtil = HistoryRecordUtil.INSTANCE;
                    String imgPath = this.searchModel.getImgPath();
                    // This proxy call and the one below fall back to the direct HistoryRecordUtil
                    // method when the proxy does not report support.
                    PatchProxyResult cacheDirResult = PatchProxy.proxy(new Object[]{historyRecordUtil}, null,
                            HistoryRecordUtil.changeQuickRedirect, true, 14703, new Class[]{HistoryRecordUtil.class},
                            String.class);
                    String cacheDir = cacheDirResult.isSupported ? (String) cacheDirResult.result
                            : historyRecordUtil.getCacheDir();
                    String url = record.url;
                    PatchProxyResult fileNameResult = PatchProxy.proxy(new Object[]{historyRecordUtil, url}, null,
                            HistoryRecordUtil.changeQuickRedirect, true, 14704,
                            new Class[]{HistoryRecordUtil.class, String.class}, String.class);
                    String fileName = fileNameResult.isSupported ? (String) fileNameResult.result
                            : historyRecordUtil.getFileName(url);
                    // A false result leaves the table untouched. True, which copyFile also returns
                    // when there is no source or name, stores the record first and then trims the
                    // older rows.
                    if (HistoryRecordUtil.copyFile(historyRecordUtil, imgPath, cacheDir, fileName)) {
                        CalreVanRecordTable.replace(record);
                        HistoryRecordUtil.trimOldRecords(historyRecordUtil);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
