/*
 * Uploads audio for evaluation over one chunked HTTP PUT and reports the reply through
 * IUploadResultCallBack. connect builds a JSON param header and opens the connection. The header
 * holds an access key derived from the reference text, app and device fields, bucket and directory
 * names, score type, reference text, key points and any extra params. connect then drains chunks
 * already queued by addDataWrapper, and later calls write each chunk as it arrives. end reads the
 * first response line and reports either the data or an error code. encrypt is a standalone static
 * AES helper.
 */
package com.dradenor.evaluate.upload;

import android.text.TextUtils;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.net.HttpsSocketFactoryProvider;
import com.dradenor.evaluate.EvaluateConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class HttpUploader implements IDataUploader {
    /**
     * Chunks waiting to be written; addDataWrapper before connect leaves them here until connect
     * opens outputStream.
     */
    private List<UploadDataWrapper> list = new LinkedList<UploadDataWrapper>();
    private boolean connected;
    private DataOutputStream outputStream;
    private HttpURLConnection connection;
    IUploadResultCallBack mResultCallBack;

    private EvaluateConfig mConfig;

    /**
     * These start at the 60-second defaults. connect overwrites them with positive config values,
     * and an override stays for later connects.
     */
    private int connectTimeout = RECOG_CONNECT_TIMEOUT;
    private int readTimeOut = RECOG_READ_TIMEOUT;

    HttpUploader(EvaluateConfig config) {
        mConfig = config;
    }

    public IUploadResultCallBack getResultCallBack() {
        return mResultCallBack;
    }

    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.mResultCallBack = resultCallBack;
    }

    public void connect() {
        try {

            // The filtered reference text feeds both the access key and the rt field.
            String refText = UploadUtil.filterText(mConfig.getRefText());
            String regUrl = mConfig.getEvaluateUrl();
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
                try {
                    ((HttpsURLConnection) connection)
                            .setSSLSocketFactory(HttpsSocketFactoryProvider.getSocketFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // A zero or negative config timeout keeps the current value.
            if(mConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = mConfig.getHttpConnectTimeout();
            }

            if(mConfig.getHttpReadTimeout() > 0) {
                readTimeOut = mConfig.getHttpReadTimeout();
            }

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeOut);
            connection.setChunkedStreamingMode(102400);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");


            JSONObject paramObj = new JSONObject();
            try {
                // ak is computed by UploadUtil from the filtered reference text; vc is the app
                // version code.
                paramObj.put("ak", UploadUtil.getAccessKey(refText));
                paramObj.put("vc", String.valueOf(AppInitHelper.getVersionCode()));
                paramObj.put("os", "android");
                paramObj.put("fm", mConfig.getAudioFormat());
                paramObj.put("cuid", mConfig.getCuid());
                paramObj.put("uid", String.valueOf(mConfig.getUid()));
                paramObj.put("fr", mConfig.getFrom());
                paramObj.put("bb", mConfig.getBosBucket());
                paramObj.put("bd", mConfig.getBosDir());
                paramObj.put("st", String.valueOf(mConfig.getScoreType()));

                // rt and kp go through UploadUtil.checkCastJsonArray rather than a plain put.
                UploadUtil.checkCastJsonArray(paramObj, "rt", refText);
                UploadUtil.checkCastJsonArray(paramObj, "kp", mConfig.getKeyPoint());

                // These are added after the fixed keys, so an extra key with the same name as one
                // set by put replaces it.
                Map<String, Object> ems = mConfig.getExtraParams();
                if(ems != null) {
                    for(String key : ems.keySet()) {
                        paramObj.put(key, ems.get(key));
                    }
                }

            } catch (JSONException e) {
                // A JSONException stops adding keys; the header keeps those set before the
                // failure.
                e.printStackTrace();
            }

            connection.setRequestProperty(PARAM_KEY, paramObj.toString());
            Map<String, String> heads = mConfig.getExtraHeaders();
            if(heads != null) {
                for(String key : heads.keySet()) {
                    connection.setRequestProperty(key, heads.get(key));
                }
            }
            connection.connect();
            // connected is set before getOutputStream; if that call throws, the IOException
            // handler clears it.
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            sendChunks();
        } catch (MalformedURLException e1) {
            connected = false;
            e1.printStackTrace();
        } catch (IOException e2) {
            connected = false;
            e2.printStackTrace();
        }
    }

    /**
     * AES in CBC mode with no padding. The key is the bytes of paramsString and the IV is the
     * bytes of iv, both in the platform default charset. The key must be 16, 24 or 32 bytes, the
     * IV 16 bytes and orignByte a multiple of 16 bytes long, or the cipher throws. For example, 20
     * input bytes fail, while 32 produce 32 output bytes.
     */
    public static byte[] encrypt(String iv, String paramsString, byte[] orignByte)
            throws Exception {

        Key key = new SecretKeySpec(paramsString.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

        byte[] nVector = iv.getBytes();

        AlgorithmParameterSpec aps = new IvParameterSpec(nVector);
        cipher.init(Cipher.ENCRYPT_MODE, key, aps);
        return cipher.doFinal(orignByte);
    }

    public boolean isConnected() {
        return connected;
    }

    private void sendChunks() {
        // Drains in order; a failed write is printed and that chunk is dropped.
        while (outputStream != null && list.size() > 0) {
            byte[] bytes = list.remove(0).getBytes();
            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void end() {
        // 0 means success, 1 means a readable response with a code other than 200, and 2 means an
        // IOException, including the not-connected case.
        int errorCode = 0;
        String errorMsg = "";
        InputStreamReader responseStream = null;
        UploadResultData data = UploadResultData.httpMsg("");
        try {
            // A missing connection becomes an IOException, so it reports code 2 instead of failing
            // on null.
            if (connection == null) {
                throw new IOException("not connected");
            }
            int responseCode = connection.getResponseCode();
            // Status 400 and above makes getInputStream throw, so those responses report code 2
            // rather than 1.
            responseStream = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(responseStream);
            // Only the first line of the body is kept; an empty body becomes an empty string.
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
        } finally {
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Disconnect runs whenever a connection exists, even if the response stream never
            // opened.
            if (connection != null) {
                connection.disconnect();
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

    public void addDataWrapper(byte[] bytes) {
        UploadDataWrapper wrapper = new UploadDataWrapper();
        wrapper.setBytes(bytes);
        list.add(wrapper);
        // Writes at once when connected; otherwise the chunk stays queued until connect.
        sendChunks();
    }

    private static final int RECOG_CONNECT_TIMEOUT = 60 * 1000;
    private static final int RECOG_READ_TIMEOUT = 60 * 1000;

    private static final String DEFAULT_HOST = "www.speech-service.example";
    private static final String DEFAULT_REG_URL = "https://" + DEFAULT_HOST + "/gop2/dynamic/recognize";

    private static final String PARAM_KEY = "param";


}
