/*
 * Runs a background looper thread that streams byte buffers to one uploader, chosen from the
 * config, and relays that uploader's result callbacks to a listener that can be replaced. The
 * uploader is picked by two settings: operation type 1 selects the audio-recognition uploaders,
 * and any other type selects the plain ones; the WebSocket flag then selects the socket or the
 * HTTP variant. Producers post MSG_SEND_BUFFER_DATA messages, each carrying a byte[] in obj, to
 * getHandler(). The first buffer triggers a lazy connect. end() posts MSG_END, which finishes the
 * stream and asks the looper to quit. getHandler() returns null until start() has run and
 * onLooperPrepared has created the handler.
 */
package com.dradenor.evaluate.upload;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradenor.evaluate.EvaluateConfig;

public class UploadTask extends HandlerThread {
    private IDataUploader mUploader;

    public static final String TAG = "UploadTask";
    public static final String EOS = "EOS";
    public static final int MSG_SEND_BUFFER_DATA = 1;
    public static final int MSG_END = 2;

    IUploadResultCallBack mResultCallBack;

    /**
     * The sesultMeta flag reaches only the HTTP audio-recognition uploader; the other three
     * uploaders ignore it.
     */
    public UploadTask(EvaluateConfig config, boolean sesultMeta) {
        super(TAG);
        if (config.getOperationType() == 1) {
            if (config.isUseWebSocket()) {
                mUploader = new WsAudioRecogUploader(config);
            } else {
                mUploader = new HttpAudioRecogUploader(config, sesultMeta);
            }
        } else {
            if (config.isUseWebSocket()) {
                mUploader = new WsUploader(config);
            } else {
                mUploader = new HttpUploader(config);
            }
        }
        // The forwarding callback reads mResultCallBack on every event, so setDataCallback may be
        // called after construction, and events that arrive while it is null are dropped.
        mUploader.setResultCallBack(new IUploadResultCallBack() {
            @Override
            public void onReceiveData(UploadResultData data) {
                if (mResultCallBack != null) {
                    mResultCallBack.onReceiveData(data);
                }
            }

            @Override
            public void onError(int type, String msg) {
                if (mResultCallBack != null) {
                    mResultCallBack.onError(type, msg);
                }
            }

            @Override
            public void onClosing(int code, String msg) {
                if (mResultCallBack != null) {
                    mResultCallBack.onClosing(code, msg);
                }
            }

            @Override
            public void onClosed(int code, String msg) {
                if (mResultCallBack != null) {
                    mResultCallBack.onClosed(code, msg);
                }
            }
        });
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // The handler is bound to this thread's looper, so every connect, add and end call on the
        // uploader runs on this one thread, in the order the messages were posted.
        innerHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                UploadTask.this.handleMessage(msg);
            }
        };
    }

    private Handler innerHandler;

    public Handler getHandler() {
        return innerHandler;
    }

    public void setDataCallback(IUploadResultCallBack dataCallback) {
        mResultCallBack = dataCallback;
    }

    /**
     * 数据上传
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_BUFFER_DATA:
                // The connection is opened lazily by the first buffer, and opened again after the
                // uploader reports it is no longer connected.
                if (!mUploader.isConnected()) {
                    mUploader.connect();
                }
                // obj must be a byte[]; any other type throws ClassCastException on this thread.
                byte[] bytes = (byte[]) msg.obj;
                mUploader.addDataWrapper(bytes);
                break;
            case MSG_END:
                // Only the audio-recognition socket uploader checks its connection first; if it is
                // not connected, the end marker is skipped and the listener receives onClosing
                // with code 103. Every other uploader is always told to end.
                if (mUploader instanceof WsAudioRecogUploader) {
                    if (mUploader.isConnected()) {
                        mUploader.end();
                    } else {
                        if (mResultCallBack != null) {
                            mResultCallBack.onClosing(103, "no connected");
                        }
                    }
                } else {
                    mUploader.end();
                }
                // Once quitSafely runs, messages already due are still handled, but buffers posted
                // afterwards are never processed.
                tryQuit();
                break;
        }
    }

    /**
     * quitSafely is only called on API 18 and above, where it exists; quit() runs only if that
     * call throws.
     */
    private void tryQuit() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                quitSafely();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            quit();
        }
    }

    /**
     * Does nothing if the looper has not been prepared yet, because the handler is still null.
     */
    public void end() {
        if (innerHandler != null) {
            innerHandler.sendEmptyMessage(MSG_END);
        }
    }
}
