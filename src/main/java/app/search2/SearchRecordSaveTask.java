/*
 * Background task that writes one search record's bytes to a file. When saveFile reports success,
 * it stores the model in SearchRecordTable and trims old records. The directory comes from
 * getBaseDir and the file name from the model's url through toFileName, and each value is first
 * offered to a hot patch. Any exception thrown in these steps is swallowed, so the caller sees no
 * failure.
 */
package app.search2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.db.SearchRecordTable;
import com.dradenor.parent.whole.model.SearchRecordModel;

import task.Task;

/**
 * 存储查搜记录任务
 */
public final class SearchRecordSaveTask extends Task {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public final byte[] bytes;
    public final SearchRecordModel model;
    
    public SearchRecordSaveTask(byte[] bytes, SearchRecordModel model) {
        this.bytes = bytes;
        this.model = model;
    }
    
    @Override
    public void work() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31377, new Class[0], Void.TYPE).isSupported) {
            try {
                SearchRecordUtil util = SearchRecordUtil.INSTANCE;
                // When free space is low, the save is skipped and only logged, so neither the file
                // nor the table changes.
                if (SearchRecordUtil.isRoomNotFree(util)) {
                    SearchRecordUtil.logger.i("isRoomNotFree");
                    return;
                }
                PatchProxyResult dirResult = PatchProxy.proxy(new Object[]{util}, null, SearchRecordUtil.changeQuickRedirect, true, 31374, new Class[]{SearchRecordUtil.class}, String.class);
                String baseDir = dirResult.isSupported ? (String) dirResult.result : util.getBaseDir();
                // A null model gives a null url, which toFileName returns unchanged. saveFile
                // returns true for a missing name, so the table update still runs.
                String url = this.model != null ? this.model.url : null;
                PatchProxyResult nameResult = PatchProxy.proxy(new Object[]{util, url}, null, SearchRecordUtil.changeQuickRedirect, true, 31375, new Class[]{SearchRecordUtil.class, String.class}, String.class);
                if (SearchRecordUtil.saveFile(util, this.bytes, baseDir, nameResult.isSupported ? (String) nameResult.result : util.toFileName(url))) {
                    SearchRecordTable.replace(this.model);
                    // Trimming runs after the insert, so the new row counts toward the 50 newest
                    // rows that are kept.
                    SearchRecordUtil.trimOldRecords(util);
                }
            } catch (Exception e) {
                // 保存失败时忽略
            }
        }
    }
}
