/*
 * Sends recorded audio to a speech-evaluation endpoint as one chunked HTTP PUT and hands the first
 * line of the reply to an UploadCallback. connect() opens the connection, sends the session
 * parameters in a "param" header, pushes whatever audio is available through flushAudio() and arms
 * a watchdog on the handler. In streaming sessions writeAudio() queues further chunks and flushes
 * them at once; file sessions send the whole recording during connect(). end() then reads the
 * response and reports either data or an error code, while the connected flag, request stream and
 * connection are shared state that closeStreams() tears down.
 */
package voice.upload;

import android.os.Build;
import android.os.Handler;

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

import evaluation.EvaluationSession;
import logger.ErrorReporter;
import org.json.JSONObject;
import report.Analytics;
import report.VoiceEngineUtils;
import report.VoiceStats;

/**
 * @Description http 的音频上传, 此方法采用传统的PUT形式
 **/
public class HttpUploader implements Uploader {
    /**
     * Robust patch hook: when PatchProxy.proxy reports a call as supported, each method here skips
     * its own body and, where it returns a value, uses the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * FIFO queue of AudioChunk objects filled by writeAudio() and drained from the front by
     * flushAudio(); chunks added before connect() stay here until connect() flushes them.
     */
    public final LinkedList pendingChunks = new LinkedList();
    public UploadCallback callback;
    public EvaluationSession request;
    public String logTag = "HttpUploader";

    /**
     * Volatile so writes are visible across threads; set true just before the output stream is
     * opened so the flushAudio() call inside connect() can send, and set false by closeStreams()
     * and by any failure in connect().
     */
    public volatile boolean connected;
    public HttpURLConnection connection;
    public DataOutputStream requestStream;

    /**
     * Both values are milliseconds: 120000 is two minutes to establish the connection, 200000 is
     * 200 seconds of waiting on a read.
     */
    public final int connectTimeout = 120000;
    public final int readTimeout = 200000;
    /**
     * Set by the first reportError() call that reaches a callback and never cleared here, so one
     * instance hands at most one error to the callback through reportError().
     */
    public volatile boolean errorReported;
    /**
     * 预置一些超时处理
     */
    public final Handler handler = new Handler();
    /**
     * Watchdog posted by connect(): if end() or reportError() has not removed it in time, it sends
     * error 195 with an empty message straight to the callback and then removes itself from the
     * handler.
     */
    public final Runnable timeoutTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34884, new Class[0], Void.TYPE).isSupported) {
                if (callback != null) {
                    callback.onError(195, "");
                }

                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                }

            }
        }
    };

    /**
     * Only stores the session; no network work happens until connect().
     */
    public HttpUploader(EvaluationSession request) {
        this.request = request;
    }

    @Override
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setRequest(EvaluationSession request) {
        this.request = request;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Closes everything without notifying the callback; because connected becomes false, a later
     * end() returns at once and reports nothing.
     */
    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34879, new Class[0], Void.TYPE).isSupported) {
            VoiceStats.reportGopEngineMsg(request, "http evaluate is canceled");
            closeStreams(null, null);
        }
    }
    @Override
    public void connect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34874, new Class[0], Void.TYPE).isSupported) {
            String errorMsg = "";

            // Each setup step below can throw; any exception jumps to the catch, which leaves
            // connected false and keeps the exception text for the error 16 message.
            try {
                String connectUrl = VoiceEngineUtils.getAsrUrl(request);
                // logTag now carries the URL and prefixes every later log and error message from
                // this instance.
                this.logTag = Analytics.formatText("%s,connectUrl = %s", "HttpUploader", connectUrl);
                Analytics.logEvent("voice_evaluate_start_connect", request, this.logTag, System.currentTimeMillis());
                URL url = new URL(connectUrl);
                this.connection = (HttpURLConnection) url.openConnection();
                // Uses the process-wide redirect default rather than a per-connection choice.
                this.connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
                this.connection.setUseCaches(false);
                this.connection.setDoInput(true);
                this.connection.setDoOutput(true);
                // Below Android N, HTTPS connections get the socket factory from
                // HttpsSocketFactoryProvider; if that fails the error is reported and the
                // connection goes on with its default factory.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && this.connection instanceof HttpsURLConnection) {
                    try {
                        ((HttpsURLConnection) this.connection).setSSLSocketFactory(HttpsSocketFactoryProvider.getSocketFactory());
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }

                this.connection.setConnectTimeout(this.connectTimeout);
                this.connection.setReadTimeout(this.readTimeout);

                // Sends the body in chunks of 102400 bytes instead of buffering it to learn its
                // length, so audio goes out while the PUT is still open.
                this.connection.setChunkedStreamingMode(102400);
                this.connection.setRequestMethod("PUT");
                this.connection.setRequestProperty("Content-Type", "audio/x-raw");
                this.connection.setRequestProperty("Connection", "keep-alive");
                // The parameters are built once and used twice: as the "param" header sent to the
                // server and as a string kept on the session in requestParams.
                JSONObject paramJson = this.buildParams();
                this.connection.setRequestProperty("param", paramJson.toString());
                this.request.requestParams = paramJson.toString();
                this.connection.connect();
                // Must be set before flushAudio() below, which sends nothing while connected is
                // false.
                this.connected = true;
                this.requestStream = new DataOutputStream(this.connection.getOutputStream());
                // A send failure inside flushAudio() calls closeStreams(), so connected is false
                // again when the check after the try runs.
                this.flushAudio();
                if (this.handler != null) {
                    // The watchdog fires after 180000 ms (three minutes), or 300000 ms (five
                    // minutes) for a long recording, unless end() or reportError() removes it
                    // first.
                    long timeout = 180000L;
                    if (this.request.longRecording) {
                        timeout = 300000L;
                    }
                    this.handler.postDelayed(this.timeoutTask, timeout);
                }

                Analytics.logEvent("voice_evaluate_connect_success", this.request, Analytics.formatText("%s,param = %s", this.logTag, paramJson.toString()), System.currentTimeMillis());
            } catch (Exception e) {
                this.connected = false;
                errorMsg = e.toString();
                ErrorReporter.report(e);
            }

            // Any exception above, or a failed first send (error 12), leaves connected false, so
            // the caller gets exactly one of onStart() or an error (16 unless 12 came first).
            if (!this.connected) {
                this.reportError(16, this.logTag + ",connect() : " + errorMsg);
            } else if (this.callback != null) {
                this.callback.onStart();
            }

        }
    }

    /**
     * False: the reply is read only once end() is called, not while audio is still being sent.
     */
    @Override
    public boolean isRealtime() {
        return false;
    }

    /**
     * Same teardown as cancel() without the stats message; no callback is invoked.
     */
    @Override
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34880, new Class[0], Void.TYPE).isSupported) {
            this.closeStreams((InputStreamReader) null, (BufferedReader) null);
        }
    }

    /**
     * Ignored when the session is not streaming, since file mode sends the recording file instead;
     * in streaming mode the chunk is queued and flushed at once, or kept until connect() if not
     * yet connected.
     */
    @Override
    public void writeAudio(byte[] data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 34882, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            if (this.request.streaming) {
                AudioChunk chunk = new AudioChunk();
                chunk.data = data;
                this.pendingChunks.add(chunk);
                this.flushAudio();
            }

        }
    }

    /**
     * Does nothing unless connected, so after a failed connect, a send error, cancel() or
     * destroy() it reports nothing. A 200 reply goes to onReceiveData(); otherwise error 11 (a 500
     * reply gives "...end() : responseCode is 500") or 13 (an exception) goes through
     * reportError(). The finally block closes the streams and connection either way.
     */
    @Override
    public void end() {
        InputStreamReader ins = null;
        BufferedReader reader = null;
        String errorMsg = "";
        int responseCode = 0;
        int error = 0;

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34878, new Class[0], Void.TYPE).isSupported) {
            if (this.connected) {
                if (this.handler != null) {
                    // Removed before waiting on the reply, so from here only the 200000 ms read
                    // timeout limits the wait.
                    this.handler.removeCallbacks(this.timeoutTask);
                }

                // Type-1 result with an empty message; only rawMsg is filled in below.
                UploadResultData resultData = UploadResultData.createEmpty();

                try {
                    // getResponseCode() finishes the chunked request body and blocks until the
                    // server answers or the read timeout expires.
                    responseCode = this.connection.getResponseCode();
                    if (responseCode != 200) {
                        error = 11;
                        errorMsg = this.logTag + ",end() : responseCode is " + responseCode;
                    } else {
                        ins = new InputStreamReader(this.connection.getInputStream());

                        // only the first line of the response body is used
                        reader = new BufferedReader(ins);
                        resultData.rawMsg = reader.readLine();
                        if (resultData.rawMsg == null) {
                            // An empty body still counts as success and yields an empty rawMsg
                            // rather than null.
                            resultData.rawMsg = "";
                        }
                    }
                } catch (Exception e) {
                    error = 13;
                    ErrorReporter.report(e);
                    errorMsg = this.logTag + ",end() : " + e.toString();
                } finally {
                    closeStreams(ins, reader);
                }

                Analytics.logEvent("voice_evaluate_send_eos", this.request, Analytics.formatText("%s,responseCode = %d,errorMsg = %s", this.logTag, responseCode, errorMsg), System.currentTimeMillis());
                // With no callback, both the result and any error are dropped; only the analytics
                // event above records them.
                if (this.callback != null) {
                    if (error != 0) {
                        this.reportError(error, errorMsg);
                    } else {
                        this.callback.onReceiveData(resultData);
                    }
                }

            }
        }
    }

    /**
     * Closes the reader, request stream, input reader and connection in that order, each in its
     * own try so a failure is reported and later steps still run. Either argument may be null; the
     * fields are not cleared, only connected is set false.
     */
    public void closeStreams(InputStreamReader ins, BufferedReader reader) {
        if (!PatchProxy.proxy(new Object[]{ins, reader}, this, changeQuickRedirect, false, 34881, new Class[]{InputStreamReader.class, BufferedReader.class}, Void.TYPE).isSupported) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }

            try {
                if (this.requestStream != null) {
                    this.requestStream.close();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }

            try {
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

            this.connected = false;
        }
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Passes the error on only if no error has been delivered yet, and cancels the watchdog even
     * when the error itself is suppressed.
     */
    public void reportError(int errorCode, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 34883, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // the error is delivered to the callback only once
            if (this.callback != null && !this.errorReported) {
                this.errorReported = true;
                this.callback.onError(errorCode, errorMsg);
            }

            if (this.handler != null) {
                this.handler.removeCallbacks(this.timeoutTask);
            }

        }
    }
    /**
     * Called by connect() to build the parameters for the current session.
     */
    @NonNull
    public JSONObject buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34875, new Class[0], JSONObject.class);
        return !result.isSupported ? RequestJson.buildParamsJson(this.request) : (JSONObject) result.result;
    }
    /**
     * Does nothing until connected; streaming mode drains the queue, file mode reads the session's
     * recordFile from its start.
     */
    public void flushAudio() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34877, new Class[0], Void.TYPE).isSupported) {
            if (this.connected) {
                if (this.request.streaming) {
                    // streaming mode: send the queued chunks
                    try {
                        // Each chunk is removed before it is written, so a chunk whose write fails
                        // is not retried. Example: queued chunks of 640 and 320 bytes raise
                        // sentBytes by 960 and call onSendData() twice.
                        while(this.requestStream != null && this.pendingChunks.size() > 0) {
                            AudioChunk chunk = (AudioChunk)this.pendingChunks.remove(0);
                            this.requestStream.write(chunk.data);
                            this.requestStream.flush();
                            this.request.sentBytes += (long)chunk.data.length;
                            if (this.callback != null) {
                                this.callback.onSendData();
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        this.closeStreams((InputStreamReader)null, (BufferedReader)null);
                        // After closeStreams() sets connected false, later flushAudio() and end()
                        // calls do nothing; error 12 is delivered unless an earlier error was.
                        this.reportError(12, this.logTag + ",sendChunks() :" + e.toString());
                    }

                } else {
                    // file mode: send the whole recorded file
                    InputStream input = null;

                    try {
                        // File mode neither adds to sentBytes nor calls onSendData().
                        File file = this.request.audioInfo.recordFile;
                        input = new FileInputStream(file);
                        byte[] data = new byte[1024];
                        int count;

                        // File mode sends the whole recorded file in one call, 1024 bytes per
                        // read; a file of 2500 bytes goes out as 1024, 1024 and 452. A read or
                        // write failure closes the connection and reports error 12.
                        while(this.requestStream != null && (count = input.read(data)) != -1) {
                            this.requestStream.write(data, 0, count);
                            this.requestStream.flush();
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        this.closeStreams((InputStreamReader)null, (BufferedReader)null);
                        this.reportError(12, this.logTag + ",sendFile() :" + e.toString());
                    } finally {
                        try {
                            if (input != null) {
                                // Failures while closing the file are ignored.
                                input.close();
                            }
                        } catch (Exception e) {
                        }

                    }

                }
            }
        }
    }
}
