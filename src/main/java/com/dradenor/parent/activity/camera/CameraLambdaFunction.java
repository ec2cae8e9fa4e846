/*
 * One Kotlin Function1 serves two unrelated call sites, and id chooses between them. With id 0 it
 * handles the answer to a camera permission prompt for CameraPreOpener. With any other id it
 * inserts an AdxLogRecord through a ReportLogDaoImpl on the SQLite connection passed in. self and
 * arg carry the receiver and the captured value for whichever branch the id selects, so the casts
 * hold only when the constructor pairs them to match.
 */
package com.dradenor.parent.activity.camera;

import androidx.sqlite.SQLiteConnection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import common.ResultCallback;
import app.report.db.AdxLogRecord;
import app.report.db.ReportLogDaoImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CameraLambdaFunction implements Function1 {
    /**
     * Only 0 selects the permission branch; every other value, negative ones included, falls to
     * the database insert.
     */
    public final int id;
    public final Object self;
    public final Object arg;

    public CameraLambdaFunction(int id, Object self, Object arg) {
        this.id = id;
        this.self = self;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p1) {
        Object result = null;

        switch (this.id)
        {
            case 0:
                {
                    CameraPreOpener pre = (CameraPreOpener)this.self;
                    ResultCallback callback = (ResultCallback)this.arg;
                    // p1 is the permission answer; it is unboxed by the if below, so it must not
                    // be null.
                    Boolean defGranted = (Boolean)p1;

                    Object[] objArray0 = new Object[] { callback, defGranted };
                    Class[] clsArray0 = new Class[] { ResultCallback.class, Boolean.class };
                    ChangeQuickRedirect redirectTarget0 = CameraPreOpener.changeQuickRedirect;
                    PatchProxyResult proxyResult0 = PatchProxy.proxy(objArray0, pre, redirectTarget0, false, 19377, clsArray0, Unit.class);

                    // When a patch handles this lambda, its result is returned as-is and the local
                    // branch is skipped.
                    if (proxyResult0.isSupported) {
                        result = (Unit)proxyResult0.result;
                        break;
                    }
                    // Granted hands the callback to openCamera, which opens on the camera
                    // executor; denied delivers a status -1 result to the same callback and clears
                    // the opening flag.
                    if (defGranted) {
                        pre.openCamera(callback);
                    } else {
                        pre.onPermissionDenied(callback);
                    }
                    // This branch returns null rather than Unit.INSTANCE.
                    result = null;
                }
                break;
            default:
                {
                    ReportLogDaoImpl dao = (ReportLogDaoImpl)this.self;
                    AdxLogRecord entity = (AdxLogRecord)this.arg;
                    SQLiteConnection connection = (SQLiteConnection)p1;

                    Object[] objArray1 = new Object[] { entity, connection };
                    Class[] clsArray1 = new Class[] { AdxLogRecord.class, SQLiteConnection.class };
                    ChangeQuickRedirect redirectTarget1 = ReportLogDaoImpl.changeQuickRedirect;
                    // The insert has its own patch point on the DAO, and a patched result is
                    // expected to be a Long row id.
                    PatchProxyResult proxyResult1 = PatchProxy.proxy(objArray1, dao, redirectTarget1, false, 3441, clsArray1, Long.class);

                    if (proxyResult1.isSupported) {
                        result = (Long)proxyResult1.result;
                        break;
                    }
                    // The row adapter inserts the entity over the given connection, and the
                    // returned row id is boxed as the lambda's result.
                    result = Long.valueOf(dao.rowAdapter.insertAndReturnId(connection, entity));
                }
                break;
        }
        return result;
    }
}
