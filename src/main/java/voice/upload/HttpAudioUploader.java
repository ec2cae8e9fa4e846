/*
 * Uploads recorded audio for evaluation in one chunked HTTP PUT and returns the server's first
 * response line through an UploadCallback. connect() opens the connection with the parameter JSON
 * in a header and at once sends what audio exists: queued chunks in streaming mode, otherwise the
 * whole record file. writeAudio() queues and sends chunks in streaming mode only; end() reads the
 * response and closes everything. The connected flag gates sending and ending, errorReported lets
 * only one error reach the callback, and closeStreams() is the teardown shared by errors, end,
 * cancel and destroy.
 */
package voice.upload;

import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.HttpsSocketFactoryProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import evaluation.EvaluationSession;
import logger.ErrorReporter;
import report.Analytics;
import report.VoiceEngineUtils;
import report.VoiceStats;

/**
 * 评测引擎http方式识别上传
 */
public class HttpAudioUploader implements Uploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The session may be swapped through setRequest; methods read the field when they run.
     */
    public HttpAudioUploader(EvaluationSession request) {
        this.request = request;
    }

    @Override
    public final void setCallback(UploadCallback callback) {
        listener = callback;
    }

    @Override
    public final void setRequest(EvaluationSession request) {
        this.request = request;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String errorMsg = "";
        try {
            // logTag takes the URL here and prefixes later log events and error messages.
            String connectUrl = VoiceEngineUtils.getRecognizeUrl(request);
            logTag = Analytics.formatText("%s,connectUrl = %s",
                    "HttpAudioRecogUploader", connectUrl);
            Analytics.logEvent("voice_evaluate_start_connect",
                     request, logTag, System.currentTimeMillis());
            URL url = new URL(connectUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Before Android N, HTTPS connections use the provider's socket factory; a failure
            // there is reported but connecting goes on.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (connection instanceof HttpsURLConnection)) {
                try {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(HttpsSocketFactoryProvider.getSocketFactory());
                } catch (Exception ex1) {
                    ErrorReporter.report(ex1);
                }
            }
            connection.setConnectTimeout(this.connectTimeoutMs);
            connection.setReadTimeout(this.readTimeoutMs);
            // Chunked mode with 102400-byte chunks sends the body as it is written, with no
            // content length and no buffering of the whole upload.
            connection.setChunkedStreamingMode(102400);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            // Parameters travel in a "param" header, not the body; the same JSON text is stored on
            // the session.
            JSONObject params = buildParams();
            connection.setRequestProperty("param", params.toString());
            request.requestParams = params.toString();
            connection.connect();
            // connected turns true only after connect() succeeds, and it must be true before
            // sendData, which returns at once otherwise.
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            // File mode uploads the entire recording here, before connect() returns. A send
            // failure already tears down and reports code 12, so the code-16 report below is then
            // swallowed by errorReported.
            sendData();
            Analytics.logEvent("voice_evaluate_connect_success",
                    request, Analytics.formatText("%s,param = %s", logTag, params.toString()),
                    System.currentTimeMillis());
        } catch (Exception ex2) {
            // Any exception, from URL building to opening the stream, leaves connected false and
            // keeps its text for the report.
            connected = false;
            errorMsg = ex2.toString();
            ErrorReporter.report(ex2);
        }
        // Code 16 means the connection failed; onStart fires only when connected and a listener is
        // set.
        if (!connected) {
            notifyError(16, logTag + ",connect() : " + errorMsg);
        } else if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public final void writeAudio(byte[] audioData) {
        if (PatchProxy.proxy(new Object[]{audioData}, this, changeQuickRedirect, false, 34872, new Class[]{byte[].class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Only streaming mode queues chunks; file mode ignores them because the record file is
        // sent during connect(). Chunks written before connect() wait in the queue, since sendData
        // returns while disconnected.
        if (request.streaming) {
            AudioChunk chunk = new AudioChunk();
            chunk.data = audioData;
            pendingChunks.add(chunk);
            sendData();
        }
    }

    @Override
    public final void end() {
        // Without a live connection end() returns silently: neither a result nor an error reaches
        // the callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34868, new Class[0], Void.TYPE)
                .isSupported || !connected) {
            return;
        }
        String errorMsg = "";
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        // rawMsg ends up as the first response line, or "" for a 200 response with no lines.
        UploadResultData gopRecogResult = UploadResultData.createEmpty();
        int responseCode = 0;
        int errorCode = 0;
        try {
            // Asking for the response code finishes the request and blocks for the reply, bounded
            // by the 200 s read timeout.
            responseCode = connection.getResponseCode();
            // Error codes: 11 for a non-200 status, 13 for an exception while reading; 0 means
            // success.
            if (responseCode != 200) {
                errorCode = 11;
                errorMsg = logTag + ",end() : responseCode is " + responseCode;
            } else {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(inputStreamReader);
                // only the first line of the response holds the result
                String line;
                while ((line = reader.readLine()) != null) {
                    gopRecogResult.rawMsg = line;
                    break;
                }
                if (line == null) {
                    gopRecogResult.rawMsg = "";
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errorMsg = logTag + ",end() : " + ex.toString();
            errorCode = 13;
        } finally {
            // Runs on every outcome, so after end() the connection is closed and connected is
            // false.
            closeStreams(inputStreamReader, reader);
        }
        Analytics.logEvent("voice_evaluate_send_eos",
                 request, Analytics.formatText("%s,responseCode = %d,errorMsg = %s", logTag, responseCode, errorMsg), System.currentTimeMillis());
        // With no listener the outcome is dropped; otherwise one of onError or onReceiveData is
        // attempted, and onError is skipped if an error was already reported.
        if (listener != null) {
            if (errorCode != 0) {
                notifyError(errorCode, errorMsg);
            } else {
                listener.onReceiveData(gopRecogResult);
            }
        }
    }

    @Override
    public final void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After reporting the cancel it tears down like destroy(), without calling the callback.
        VoiceStats.reportGopEngineMsg(request, "http recognize is canceled");
        closeStreams(null, null);
    }

    @Override
    public final void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeStreams(null, null);
    }

    @Override
    public final boolean isRealtime() {
        return false;
    }

    @Override
    public final boolean isConnected() {
        return connected;
    }

    /**
     * Closes the buffered reader, the upload stream and the underlying reader, then drops the
     * connection; each failure is reported and the next step still runs. It ends by clearing
     * connected, which makes later sendData and end calls return early.
     */
    public final void closeStreams(InputStreamReader reader, BufferedReader bufferedReader) {
        if (PatchProxy.proxy(new Object[]{reader, bufferedReader}, this, changeQuickRedirect, false, 34871, new Class[]{InputStreamReader.class, BufferedReader.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Exception ex1) {
                ErrorReporter.report(ex1);
            }
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception ex2) {
            ErrorReporter.report(ex2);
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception ex3) {
                ErrorReporter.report(ex3);
            }
        }
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception ex4) {
            ErrorReporter.report(ex4);
        }
        connected = false;

    }

    /**
     * Delivers at most one error per uploader: the first delivered call sets errorReported, which
     * nothing resets. An error raised while no listener is set is neither delivered nor counted.
     */
    public final void notifyError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMsg}, this, changeQuickRedirect, false, 34873, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        if (listener == null || errorReported) return;
        errorReported = true;
        listener.onError(errorCode, errorMsg);
    }

    /**
     * Non-final, so a subclass can supply other parameters; the default builds the basic JSON from
     * the current session.
     */
    @NonNull
    public JSONObject buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34866, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return RequestJson.buildBasicJson(request);
    }

    public final void sendData() {
        // Disconnected calls return at once, leaving queued chunks for later.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34867, new Class[0], Void.TYPE).isSupported || !connected) {
            return;
        }
        if (request.streaming) {
            try {
                // Each chunk is dequeued, written, flushed and added to sentBytes before the next;
                // onSendData fires once per chunk.
                while (outputStream != null && pendingChunks.size() > 0) {
                    AudioChunk audioChunk = pendingChunks.remove(0);
                    byte[] audioData = audioChunk.data;
                    outputStream.write(audioData);
                    outputStream.flush();
                    request.sentBytes += audioData.length;
                    if (listener != null) {
                        listener.onSendData();
                    }
                }
            } catch (Exception ex) {
                // Any failure tears down the connection and reports code 12; chunks not yet
                // dequeued stay queued.
                ErrorReporter.report(ex);
                closeStreams(null, null);
                notifyError(12, logTag + ",sendChunks() :" + ex.toString());
            }
        } else {
            // File mode copies the whole file in 1 KB blocks. A read or write failure closes
            // everything and reports code 12.
            InputStream inputStream = null;
            try {
                // Reads the record file from its start each time this runs; unlike streaming, it
                // neither updates sentBytes nor calls onSendData.
                File file = request.audioInfo.recordFile;
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int length;
                while (outputStream != null && (length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    outputStream.flush();
                }
            } catch (Exception ex) {
                ErrorReporter.report(ex);
                closeStreams(null, null);
                notifyError(12, logTag + ",sendFile() :" + ex.toString());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                        // closing failures are ignored
                    }
                }
            }
        }
    }

    /**
     * Fixed timeouts: 120 s to connect, 200 s per read.
     */
    public final int connectTimeoutMs = 120000;
    public final int readTimeoutMs = 200000;
    public UploadCallback listener;
    public final LinkedList<AudioChunk> pendingChunks = new LinkedList<>();
    /**
     * Volatile, so a flag set on one thread is seen by calls on another.
     */
    public volatile boolean connected;
    public volatile boolean errorReported;
    public EvaluationSession request;
    public HttpURLConnection connection;
    public DataOutputStream outputStream;
    /**
     * Starts as the class label; connect() replaces it with the label plus the URL, which then
     * prefixes error messages and analytics text.
     */
    public String logTag = "HttpAudioRecogUploader";

}
