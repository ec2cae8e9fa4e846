/*
 * Sends one JSON report to a URL as a gzip-compressed request body, unless upload history already
 * holds its base and sub types. The constructor reads those two types from the payload once.
 * upload() hands the payload to ReportStore, opens the connection through the inherited
 * openConnection, writes the body, and keeps the parsed reply in response.
 */
package com.tencent.bugly.proguard;

import com.tencent.bugly.common.reporter.upload.QAPMUpload;
import com.tencent.bugly.common.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class JsonUploader extends QAPMUpload {
    public final String baseType;
    public final JSONObject payload;
    public final String subType;
    public JSONObject response = null;

    public JsonUploader(URL url, JSONObject jSONObject) {
        super(url);
        String str;
        String str2 = null;
        this.payload = jSONObject;
        // With a null payload both types stay null; if optString throws, the value already read is
        // kept and the other stays null.
        if (jSONObject != null) {
            String str3 = null;
            try {
                str2 = jSONObject.optString("base_type", "");
                str3 = jSONObject.optString("sub_type", "");
            } catch (Throwable th) {
            }
            String str4 = str3;
            str = str2;
            str2 = str4;
        } else {
            str = null;
        }
        this.baseType = str;
        this.subType = str2;
    }

    public final void upload() {
        // Nothing is sent, saved or recorded when the payload is null or this type pair was
        // already uploaded.
        if (this.payload != null && !UploadHistory.contains(this.baseType, this.subType)) {
            // The payload goes to ReportStore before any network step, so it is handed over even
            // when sending fails.
            ReportStore.getInstance().saveReport(this.payload);
            HashMap hashMap = new HashMap();
            hashMap.put("Content-Encoding", "gzip");
            hashMap.put("Content-Type", "application/json");
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = openConnection(hashMap);
                if (httpURLConnection != null) {
                    DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(dataOutputStream);
                    gZIPOutputStream.write(this.payload.toString().getBytes());
                    // finish() writes the gzip trailer without closing the stream, so the server
                    // gets a complete body before the response code is read.
                    gZIPOutputStream.finish();
                    // Codes of 400 and above only log the error body and leave response unchanged.
                    if (httpURLConnection.getResponseCode() >= 400) {
                        LogProxy.RMonitorLog.INSTANCE.w("CrashReport", FileUtil.Companion.readStream(new BufferedInputStream(httpURLConnection.getErrorStream())));
                    } else {
                        this.response = new JSONObject(FileUtil.Companion.readStream(new BufferedInputStream(httpURLConnection.getInputStream())));
                        // optInt defaults to 0, so a reply with no code field also marks the type
                        // pair as uploaded.
                        if (this.response.optInt("code") == 0) {
                            UploadHistory.record(this.baseType, this.subType, this.response);
                        }
                    }
                }
            } catch (Throwable th) {
                // Any failure, including a reply that is not valid JSON, clears response.
                th.printStackTrace();
                this.response = null;
            } finally {
                // Runs on every path, including exceptions, once a connection was opened.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
    }
}
