/*
 * Settles its own task from the service response, then settles every source queued in
 * GameServiceLiteSession the same way. On success each task gets a null result. On failure each
 * gets the same ApiException, built from the response's error code and reason. After that the
 * queue is emptied and the session's processing flag is cleared.
 */
package com.huawei.hms.jos.games.gameservicelite;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;

import java.util.Iterator;
import java.util.List;

public class GameServiceLiteTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    public GameServiceLiteTaskApiCall(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

    @Override
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String str, TaskCompletionSource<Void> taskCompletionSource) {
        HMSLog.i("GameServiceLiteTaskApiCall", "execute onResult " + responseErrorCode.getStatusCode());
        // Success needs both codes to be zero; for example, status 0 with a nonzero error code
        // still takes the failure path.
        if (responseErrorCode.getStatusCode() == 0 && responseErrorCode.getErrorCode() == 0) {
            taskCompletionSource.setResult(null);
            handleOtherTask(true, null);
            return;
        }
        // One exception instance is shared by this task and every queued task.
        ApiException apiException2 = new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason()));
        taskCompletionSource.setException(apiException2);
        handleOtherTask(false, apiException2);
    }

    public void handleOtherTask(boolean z, ApiException apiException) {
        // This is the session's live list, so the iteration and removals below must hold the
        // session lock.
        List<TaskCompletionSource> taskCompletionSources = GameServiceLiteSession.getInstance().getTaskCompletionSources();
        HMSLog.i("GameServiceLiteTaskApiCall", "handleOtherTask, size: " + taskCompletionSources.size());
        synchronized (GameServiceLiteSession.getInstance()) {
        Iterator<TaskCompletionSource> it = taskCompletionSources.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TaskCompletionSource next = it.next();
            // Null entries are dropped without settling anything.
            if (next == null) {
                it.remove();
            } else {
                if (z) {
                    next.setResult(null);
                } else {
                    next.setException(apiException);
                }
                // Every settled source is removed, so each waiter is completed at most once and
                // the list ends empty.
                it.remove();
            }
        }
        // The flag is cleared while still holding the lock, so another thread sees an empty list
        // and a cleared flag together.
        GameServiceLiteSession.getInstance().setProcessing(false);
        }
    }
}
