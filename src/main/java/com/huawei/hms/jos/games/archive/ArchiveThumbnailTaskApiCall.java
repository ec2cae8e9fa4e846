/*
 * Turns the service's reply to a thumbnail request into the Bitmap result of a task. A reply is a
 * success only when both the status code and the error code are 0; the Base64 payload is then
 * decoded into a Bitmap. Any other reply fails the task with an ApiException carrying the error
 * code and reason. In both cases the call's exit is reported to HiAnalytics after the task is
 * completed.
 */
package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

/**
 * This task gets the thumbnail bitmap of the archive for user.
 */
public class ArchiveThumbnailTaskApiCall extends TaskApiCall<GameHmsClient, Bitmap> {

    public ArchiveThumbnailTaskApiCall(String uri, String transactionId, String json) {
        super(uri, transactionId, json);
    }

    @Override
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode,
                             String result, TaskCompletionSource<Bitmap> taskCompletionSource) {
        HMSLog.i("ArchiveThumbnailTaskApiCall",
                "ArchiveThumbnailTaskApiCall onResult " + responseErrorCode.getStatusCode());

        // A zero status with a non-zero error code is still treated as failure.
        if (responseErrorCode.getStatusCode() == 0 && responseErrorCode.getErrorCode() == 0) {
            decodeThumbnail(result, taskCompletionSource);
        } else {
            taskCompletionSource.setException(new ApiException(
                    new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        }

        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), this.getUri(),this.getTransactionId(),
                responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(),
                ClientInfoUtil.getSdkVersion(gameHmsClient.getContext()));
    }

    private void decodeThumbnail(String result, TaskCompletionSource<Bitmap> taskCompletionSource) {
        try {
            // NO_WRAP expects the payload without line breaks. Malformed Base64 throws
            // IllegalArgumentException, which becomes status 7001.
            byte[] imageByte = Base64.decode(result, Base64.NO_WRAP);
            // An empty result string decodes to an empty array and fails with status 7002.
            if (imageByte == null || imageByte.length == 0) {
                HMSLog.w("ArchiveThumbnailTaskApiCall", "imageByte is null or empty.");
                taskCompletionSource.setException(new ApiException(new Status(7002)));
            } else {
                // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable
                // image, so the task then succeeds with a null Bitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                taskCompletionSource.setResult(bitmap);
            }
        } catch (IllegalArgumentException e) {
            HMSLog.w("ArchiveThumbnailTaskApiCall", "decode String meet IllegalArgumentException.");
            taskCompletionSource.setException(new ApiException(new Status(7001)));
        }
    }
}
