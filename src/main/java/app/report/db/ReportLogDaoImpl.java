/*
 * Implements the report log DAO by handing each operation, as a block over a SQLite connection, to
 * Room's DBUtil.performSuspending against one database. The reads queryBefore and count run
 * read-only and outside a transaction; insert and the three deletes run writable inside a
 * transaction. Each method first offers its arguments to PatchProxy with this class's
 * changeQuickRedirect, and returns the proxy's result instead when it is supported.
 */
package app.report.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.homework.fastad.dao.ReportDatabase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.camera.CameraLambdaFunction;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReportLogDaoImpl implements ReportLogDao {
    /**
     * The delete and query blocks pass this same field on their own static proxy calls, so both
     * the DAO methods and the block bodies consult one redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RoomDatabase database;
    public final ReportLogInsertAdapter rowAdapter = new ReportLogInsertAdapter();

    public ReportLogDaoImpl(@NonNull ReportDatabase __db) {
        this.database = __db;
    }

    @Override // app.report.db.ReportLogDao
    public Object insert(final AdxLogRecord log, Continuation<? super Long> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{log, continuation}, this, changeQuickRedirect, false, 3429, new Class[]{AdxLogRecord.class, Continuation.class}, Object.class);
        // The insert block is built with this DAO and the record; read-only false and transaction
        // true run the write inside a transaction.
        return proxy.isSupported ? proxy.result : DBUtil.performSuspending(this.database, false, true, new CameraLambdaFunction(1, this, log), continuation);
    }

    @Override // app.report.db.ReportLogDao
    public Object queryBefore(long timestamp, Continuation<? super List<? extends AdxLogRecord>> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timestamp), continuation}, this, changeQuickRedirect, false, 3430, new Class[]{Long.TYPE, Continuation.class}, Object.class);
        return proxy.isSupported ? proxy.result : DBUtil.performSuspending(this.database, true, false, new QueryLogsBefore(timestamp), continuation);
    }

    @Override // app.report.db.ReportLogDao
    public Object deleteExpired(long expireTime, Continuation<? super Unit> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(expireTime), continuation}, this, changeQuickRedirect, false, 3433, new Class[]{Long.TYPE, Continuation.class}, Object.class);
        return proxy.isSupported ? proxy.result : DBUtil.performSuspending(this.database, false, true, new DeleteLogsBefore(expireTime), continuation);
    }

    @Override // app.report.db.ReportLogDao
    public Object count(Continuation<? super Integer> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{continuation}, this, changeQuickRedirect, false, 3431, new Class[]{Continuation.class}, Object.class);
        return proxy.isSupported ? proxy.result : DBUtil.performSuspending(this.database, true, false, new CountLogs(), continuation);
    }

    @Override // app.report.db.ReportLogDao
    public Object deleteOldest(int count, Continuation<? super Unit> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(count), continuation}, this, changeQuickRedirect, false, 3434, new Class[]{Integer.TYPE, Continuation.class}, Object.class);
        // The count reaches the block unchanged, so the limit rules of DeleteOldestLogs apply as
        // they stand.
        return proxy.isSupported ? proxy.result : DBUtil.performSuspending(this.database, false, true, new DeleteOldestLogs(count), continuation);
    }

    @Override // app.report.db.ReportLogDao
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id), continuation}, this, changeQuickRedirect, false, 3432, new Class[]{Long.TYPE, Continuation.class}, Object.class);
        return proxy.isSupported ? proxy.result : DBUtil.performSuspending(this.database, false, true, new DeleteLogById(id), continuation);
    }
}
