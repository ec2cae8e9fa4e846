/*
 * Completes the task for game.getCurrentPlayer by building a Player from the response body. The
 * account captured at construction supplies the avatar fallback. Errors become an ApiException,
 * and each outcome is reported to analytics.
 */
package com.huawei.hms.jos.games.player;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;

public class PlayerTaskApiCall extends TaskApiCall<GameHmsClient, Player> {
    /**
     * Supplied by PlayersClientImpl and may be null. In that case Player leaves the image URIs
     * null when the body has no icon URI.
     */
    private AuthHuaweiId authHuaweiId;

    PlayerTaskApiCall(String str, String str2, AuthHuaweiId authHuaweiId, String str3) {
        super(str, str2, str3);
        this.authHuaweiId = authHuaweiId;
    }

    @Override // com.huawei.hms.common.internal.TaskApiCall
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String str, TaskCompletionSource<Player> taskCompletionSource) {
        HMSLog.i("PlayerTaskApiCall", "PlayerTaskApiCall onResult " + responseErrorCode.getStatusCode());
        if (responseErrorCode.getStatusCode() != 0 || responseErrorCode.getErrorCode() != 0) {
            taskCompletionSource.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        } else if (!TextUtils.isEmpty(str)) {
            taskCompletionSource.setResult(new Player(str, this.authHuaweiId));
        } else {
            taskCompletionSource.setResult(null);
        }
        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), ClientInfoUtil.getSdkVersion(gameHmsClient.getContext()));
    }

    @Override // com.huawei.hms.common.internal.TaskApiCall
    public int getMinApkVersion() {
        // Lower than the value returned by the other four calls in this package, which all return
        // 40000000.
        return 30000000;
    }
}
