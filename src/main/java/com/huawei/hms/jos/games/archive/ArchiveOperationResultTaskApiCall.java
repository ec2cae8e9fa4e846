/*
 * Completes a call whose reply points to a content URI rather than carrying the archive inline. On
 * zero codes, readArchiveFromUri reads that URI through the current activity's ContentResolver and
 * checks the bytes against the SHA-256 hash sent with it. Only if the hash matches are the bytes
 * parsed as JSON into an OperationResult, holding either one resolved Archive or a Difference
 * between a conflicting and an opened one. Local failures complete the task with null; only
 * nonzero service codes fail it.
 */
package com.huawei.hms.jos.games.archive;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.HEX;
import com.huawei.hms.utils.IOUtils;
import com.huawei.hms.utils.SHA256;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base operation result api call
 */
public class ArchiveOperationResultTaskApiCall extends TaskApiCall<GameHmsClient, OperationResult> {

    public ArchiveOperationResultTaskApiCall(String path, String jsonParam, String sign) {
        super(path, jsonParam, sign);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode result, String response, TaskCompletionSource<OperationResult> tcs) {
        HMSLog.i("ArchiveOperationResultTaskApiCall", "ArchiveOperationResultTaskApiCall onResult " + result.getErrorCode());
        if ((result.getStatusCode() == 0) && (result.getErrorCode() == 0)) {
            // readArchiveFromUri settles the task on every path, including its early returns,
            // before the exit report below runs.
            readArchiveFromUri(response, tcs);
        } else {
            tcs.setException(new ApiException(new Status(result.getErrorCode(), result.getErrorReason())));
        }
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), result.getStatusCode(), result.getErrorCode(), ClientInfoUtil.getVersionCode(client.getContext()));
    }

    /**
     * getBoolean makes hasConflict required: if it is missing, the JSONException is caught and
     * null is returned. With a conflict, the result has no archive and a Difference built with the
     * conflicting archive first and the opened one second. Without a conflict, the result carries
     * only the resolved archive. A missing inner key gives an empty string, which parseArchive
     * fails on, so that archive is null.
     */
    private OperationResult parseOperationResult(String jsonString) {
        OperationResult operationResult = null;
        try {
            JSONObject result = new JSONObject(jsonString);
            boolean hasConflict = result.getBoolean("hasConflict");
            if (hasConflict) {
                String conflictJsonString = result.optString("conflictArchive");
                String openJsonString = result.optString("openedArchive");
                Archive openedArchive = parseArchive(openJsonString);
                Archive conflictArchive = parseArchive(conflictJsonString);
                OperationResult.Difference difference = new OperationResult.Difference(conflictArchive, openedArchive);
                operationResult = new OperationResult(null, difference);
            } else {
                String resolvedJsonString = result.optString("resolvedArchive");
                Archive archive = parseArchive(resolvedJsonString);
                operationResult = new OperationResult(archive, null);
            }
        } catch (JSONException e) {
            HMSLog.e("ArchiveOperationResultTaskApiCall", "parse ResponseBody failed, meet exception");
        }
        return operationResult;
    }

    /**
     * A malformed or empty string makes the JSONObject constructor throw. The exception is logged
     * and null is returned.
     */
    private Archive parseArchive(String jsonStringToArchive) {
        Archive archive = null;

        try {
            JSONObject substance = new JSONObject(jsonStringToArchive);
            String jsonArchiveSummary = substance.optString("archiveMetadata");
            ArchiveSummary archiveSummary = parseArchiveSummary(jsonArchiveSummary);
            String jsonArchiveDetails = substance.optString("archiveContents");
            ArchiveDetails archiveDetails = parseArchiveDetails(jsonArchiveDetails);
            // A missing archiveMetadata gives a null summary, and ArchiveImpl then leaves both of
            // its fields null even if the contents parsed.
            archive = new ArchiveImpl(archiveSummary, archiveDetails);
        } catch (JSONException e) {
            HMSLog.e("ArchiveOperationResultTaskApiCall", "parse jsonStringToArchive failed, meet exception");
        }

        return archive;
    }

    private ArchiveSummary parseArchiveSummary(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return new ArchiveSummary(body);
    }

    /**
     * The contents arrive as a JSON object whose own archiveContents field holds the data. If that
     * text splits on "&" into exactly two parts and the first equals the fixed version tag, the
     * second part is Base64-decoded. Anything else, such as "a&b&c", becomes the UTF-8 bytes of
     * the whole string, so an absent field gives zero-length content. Invalid Base64 throws
     * IllegalArgumentException, which is caught and turns into null.
     */
    private ArchiveDetails parseArchiveDetails(String jsonArchiveDetails) {
        byte[] archiveContents;

        try {
            JSONObject substance = new JSONObject(jsonArchiveDetails);
            String response = substance.optString("archiveContents");
            String[] infos = response.split("&");
            if (infos.length == 2 && TextUtils.equals(infos[0], "version:40003300")) {
                archiveContents = Base64.decode(infos[1], Base64.NO_WRAP);
            } else {
                archiveContents = response.getBytes(Charset.forName("UTF-8"));
            }
            ArchiveDetails archiveDetails = new ArchiveDetailsImpl();
            archiveDetails.set(archiveContents);
            return archiveDetails;
        } catch (JSONException e) {
            HMSLog.e("ArchiveOperationResultTaskApiCall", "parse jsonStringToArchive failed, meet exception");
        } catch (IllegalArgumentException e) {
            HMSLog.e("ArchiveOperationResultTaskApiCall", "decode content meet IllegalArgumentException.");
        }

        return null;
    }

    /**
     * Completes with null, rather than failing, when there is no current activity or the services
     * check returns nonzero, because the URI is opened through that activity's ContentResolver.
     */
    private void readArchiveFromUri(String jsonData, TaskCompletionSource<OperationResult> tcs) {
        Activity activity = GameContextHolder.getInstance().getActivity();
        if (activity == null) {
            tcs.setResult(null);
            return;
        }
        int retCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity);
        if (retCode != 0) {
            HMSLog.i("ArchiveOperationResultTaskApiCall", "hms apk invalid, retCode:" + retCode);
            tcs.setResult(null);
            return;
        }
        FileInputStream inputStream = null;
        try {
            JSONObject substance = new JSONObject(jsonData);
            String archiveUri = substance.optString("readArchiveUri");
            String hash = substance.optString("sha256");
            ContentResolver contentResolver = activity.getContentResolver();
            // An unopenable URI throws FileNotFoundException, which the first catch below handles.
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(Uri.parse(archiveUri), "r");

            if (parcelFileDescriptor == null) {
                tcs.setResult(null);
                return;
            }

            inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

            // Reads the whole stream into memory in 1024-byte chunks. A 2500-byte file, for
            // example, takes reads of 1024, 1024 and 452 bytes before read returns -1.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(data)) != -1) {
                buffer.write(data, 0, len);
            }
            // The text is decoded before the hash check but used only after the check passes.
            String archiveBlockContent = new String(buffer.toByteArray(), "UTF-8");
            // Compare hash.
            byte[] digest = SHA256.digest(buffer.toByteArray());
            // The digest covers the raw bytes, not the decoded text, and must equal the sha256
            // field exactly as HEX.encodeHexString(digest, false) renders it. The comparison is
            // case-sensitive, and a missing field is an empty string that never matches.
            if (hash == null || !hash.equals(HEX.encodeHexString(digest, false))) {
                tcs.setResult(null);
                return;
            }
            // parseOperationResult returns null when the text is not valid JSON, so a null result
            // can come from any stage of this method.
            tcs.setResult(parseOperationResult(archiveBlockContent));
        } catch (FileNotFoundException e) {
            HMSLog.e("ArchiveOperationResultTaskApiCall", "decode content meet FileNotFoundException.");
            tcs.setResult(null);
        } catch (IOException e) {
            HMSLog.e("ArchiveOperationResultTaskApiCall", "decode content meet IOException.");
            tcs.setResult(null);
        } catch (Exception e) {
            // error when parsing from json
            HMSLog.e("ArchiveOperationResultTaskApiCall", "decode content meet JSONException.");
            // The catch-all also takes runtime exceptions, so no exception escapes to the caller
            // and every failure completes with null.
            tcs.setResult(null);
        } finally {
            // Runs on every path, including the early returns inside the try. It is handed null
            // when the stream was never created.
            IOUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

}
