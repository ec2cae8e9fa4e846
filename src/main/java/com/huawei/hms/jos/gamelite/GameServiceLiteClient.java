package com.huawei.hms.jos.gamelite;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GameApiConstants;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.jos.games.gameservicelite.GameServiceLiteSession;
import com.huawei.hms.jos.games.gameservicelite.GameServiceLiteTaskApiCall;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONObject;

/**
 * Client that checks the state of the lite version game service.
 */
public class GameServiceLiteClient extends GamesBaseClientImpl {

    /**
     * Instantiate the {@link GameServiceLiteClient}.
     *
     * @param activity    Current {@link Activity}
     * @param authHuaweiId authorized Huawei ID
     */
    public GameServiceLiteClient(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
    }

    /**
     * Verify lite version game service status
     *
     * @return {@code Task<Void>} with the result of the check.
     */
    public Task<Void> checkGameServiceLite() {
        // The transaction id is taken before the access check, so the entry is reported even when
        // the call fails at once.
        String transactionId = HiAnalyticsClient.reportEntry(getContext(),
            GameApiConstants.CHECK_GAME_SERVICE_LITE, ClientInfoUtil.getKitSdkVersion(getContext()));
        // Stops with error 7018 before init and 7013 when no Huawei ID was given; no request is
        // sent then.
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Void> completionSource = new TaskCompletionSource<Void>();
            completionSource.setException(apiException);
            return completionSource.getTask();
        }
        // A check is already in progress: queue a TaskCompletionSource for its result.
        synchronized (GameServiceLiteSession.getInstance()) {
        if (GameServiceLiteSession.getInstance().isProcessing()) {
            TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<Void>();
            GameServiceLiteSession.getInstance().addTaskCompletionSource(taskCompletionSource);
            return taskCompletionSource.getTask();
        }

        // The processing flag is set before the request is written, so a call made while this one
        // runs joins the session queue.
        GameServiceLiteSession.getInstance().setProcessing(true);
        }
        JSONObject jo = new JSONObject();
        // Adds the cpId and SDK version name that every game request carries.
        jo = attachBaseRequest(jo);
        return doWrite(new GameServiceLiteTaskApiCall(GameApiConstants.CHECK_GAME_SERVICE_LITE, jo.toString(),
            transactionId));
    }
}
