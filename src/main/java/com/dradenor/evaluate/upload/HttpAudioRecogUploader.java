/*
 * Streams audio to a recognition endpoint over one chunked HTTP PUT and reports the server's reply
 * through IUploadResultCallBack. connect opens the connection with a JSON param header and any
 * extra headers, then sends data. In record mode, bytes arrive later through addDataWrapper, wait
 * in list and are drained by sendChunks. In file mode, connect streams the configured evaluate
 * file itself and addDataWrapper ignores input. end reads the response, so it belongs after the
 * last chunk.
 */
package com.dradenor.evaluate.upload;

import android.text.TextUtils;

import com.baidu.homework.common.net.HttpsSocketFactoryProvider;
import com.dradenor.evaluate.EvaluateConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class HttpAudioRecogUploader implements IDataUploader {
    /**
     * Pending chunks stay queued while outputStream is null, so data added before connect is sent
     * once connect opens the stream.
     */
    private List<UploadDataWrapper> list = new LinkedList<UploadDataWrapper>();
    /**
     * Set once the connection and output stream are open; cleared on a connect failure or after
     * end reads a response.
     */
    private boolean connected;
    private DataOutputStream outputStream;
    private HttpURLConnection connection;
    IUploadResultCallBack mResultCallBack;
    /**
     * True when audio comes in through addDataWrapper; false when connect sends the whole evaluate
     * file.
     */
    private boolean mRecord;


    private EvaluateConfig mConfig;

    HttpAudioRecogUploader(EvaluateConfig config, boolean record) {
        mConfig = config;
        mRecord = record;
    }

    public IUploadResultCallBack getResultCallBack() {
        return mResultCallBack;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.mResultCallBack = resultCallBack;
    }

    @Override
    public void connect() {
        try {
            String regUrl = mConfig.getEvaluateUrl();
            // A null or empty configured URL falls back to DEFAULT_REG_URL.
            if (TextUtils.isEmpty(regUrl)) {
                regUrl = DEFAULT_REG_URL;
            }

            URL url = new URL(regUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            if (connection instanceof HttpsURLConnection) {
                // If the custom socket factory cannot be obtained, the error is printed and the
                // connection keeps its default factory.
                try {
                    ((HttpsURLConnection) connection)
                            .setSSLSocketFactory(HttpsSocketFactoryProvider.getSocketFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            connection.setConnectTimeout(RECOG_CONNECT_TIMEOUT);
            connection.setReadTimeout(RECOG_READ_TIMEOUT);
            // Chunked mode lets the body stream without a known total length, in chunks of up to
            // 102400 bytes.
            connection.setChunkedStreamingMode(102400);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");


            JSONObject paramObj = new JSONObject();
            // A JSONException stops adding keys; the header then carries whatever keys were set
            // before it.
            try {
                paramObj.put("fr", mConfig.getFrom());
                paramObj.put("fm", mConfig.getAudioFormat());
                paramObj.put("uid", String.valueOf(mConfig.getUid()));
                paramObj.put("cuid", mConfig.getCuid());

                // Extra params are put after the fixed keys, so an extra key with the same name
                // replaces the fixed value.
                Map<String, Object> ems = mConfig.getExtraParams();
                if(ems != null) {
                    for(String key : ems.keySet()) {
                        paramObj.put(key, ems.get(key));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            connection.setRequestProperty(PARAM_KEY, paramObj.toString());
            // These are set after PARAM_KEY, so an extra header named param would replace the JSON
            // header.
            Map<String, String> heads = mConfig.getExtraHeaders();
            if(heads != null) {
                for(String key : heads.keySet()) {
                    connection.setRequestProperty(key, heads.get(key));
                }
            }
            connection.connect();
            // connected is set before getOutputStream; if that call throws, the IOException
            // handler clears it again.
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Sends anything already queued, or the whole file in file mode.
            sendChunks();
        } catch (MalformedURLException e1) {
            connected = false;
            e1.printStackTrace();
        } catch (IOException e2) {
            connected = false;
            e2.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    private void sendChunks() {
        // File mode copies the evaluate file in 1024-byte pieces, flushing each one, then returns
        // without touching list.
        if(!mRecord) {
            InputStream fileStream = null;
            try {
                File voiceFile = mConfig.getEvaluateFile();
                FileInputStream inputStream = new FileInputStream(voiceFile);
                fileStream = inputStream;
                byte[] buffer = new byte[1024];
                int readSize;
                while( outputStream != null && (readSize = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readSize);
                    outputStream.flush();
                }
            } catch (Exception e) {
                // Any failure, including a missing file, is printed and ends the copy; the file
                // stream is still closed in finally.
                e.printStackTrace();
            } finally {
                if(fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (Exception e) {

                    }
                }
            }
            return;
        }
        // Record mode drains the queue in order; a chunk whose write fails is printed and dropped,
        // and the loop moves on.
        while(outputStream != null && list.size() > 0) {
            byte[] bytes = list.remove(0).getBytes();
            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void end() {
        // errorCode 0 means success, 1 means a readable response with a code other than 200, and 2
        // means any exception, including a null connection when connect never ran.
        int errorCode = 0;
        String errorMsg = "";
        InputStreamReader responseStream = null;
        UploadResultData data = UploadResultData.httpMsg("");
        try {
            int responseCode = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for status 400 and above, so those
            // responses end up as code 2 rather than 1.
            responseStream = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(responseStream);
            // Only the first line of the response body is kept; an empty body becomes an empty
            // string.
            data.rawMsg = reader.readLine();
            if (data.rawMsg == null) {
                data.rawMsg = "";
            }
            if (responseCode != HttpURLConnection.HTTP_OK) {
                errorCode = 1;
                errorMsg = "error:" + responseCode;
            }
            outputStream.close();
            connected = false;
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = 2;
            errorMsg = e.toString();
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 2;
            errorMsg = e.toString();
        } finally {
            try {
                // The connection is disconnected only when the response stream was opened.
                if (responseStream != null) {
                    responseStream.close();
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fires once per end: onError with the code and message, or onReceiveData with the
        // HTTP-typed result.
        if(mResultCallBack != null) {
            if(errorCode != 0) {
                mResultCallBack.onError(errorCode, errorMsg);
            } else {
                mResultCallBack.onReceiveData(data);
            }
        }
    }

    @Override
    public void addDataWrapper(byte[] bytes) {
        // Outside record mode the bytes are dropped.
        if(mRecord) {
            UploadDataWrapper wrapper = new UploadDataWrapper();
            wrapper.setBytes(bytes);
            list.add(wrapper);
            // Writes at once when connected; otherwise the chunk waits in list until connect runs.
            sendChunks();
        }
    }

    private static final int RECOG_READ_TIMEOUT = 120 * 1000;
    private static final int RECOG_CONNECT_TIMEOUT = 120 * 1000;

    private static final String DEFAULT_HOST = "www.speech-service.example";
    private static final String DEFAULT_REG_URL = "https://" + DEFAULT_HOST + "/audio2words/dynamic/recognize";

    private static final String PARAM_KEY = "param";
}
