package voice.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.evaluate.Callback2;
import evaluation.EvaluationSession;

/**
 * The online evaluator's upload thread: connects the uploader that the session asks for
 * (websocket, or http recognition / http evaluation), writes each queued piece of audio (message 1)
 * and ends, cancels or destroys the upload on its own looper. Replies and errors go to callback.
 */
public class UploadTask extends HandlerThread {
    public static final int MSG_CONNECT = 0;
    public static final int MSG_DATA = 1;
    public static final int MSG_END = 2;
    public static final int MSG_CANCEL = 3;
    public static final int MSG_DESTROY = 4;

    public final EvaluationSession session;
    public final Uploader uploader;
    public volatile Callback2 callback;
    public volatile Handler handler;
    /** Set once the looper quits; a quit task can't be started again. */
    public volatile boolean isQuit;

    public UploadTask(EvaluationSession session) {
        super("UploadTask");
        this.session = session;
        if (session.requestConfig != null && session.requestConfig.useWebSocket) {
            uploader = new WebSocketUploader(session);
        } else if (session.engineType == 1) {
            uploader = new HttpAudioUploader(session);
        } else {
            uploader = new HttpUploader(session);
        }
        uploader.setRequest(session);
        uploader.setCallback(new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSendData() {
            }

            @Override
            public void onReceiveData(UploadResultData data) {
                Callback2 current = callback;
                if (current != null) {
                    current.owner.parseResult(data, current.listener);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Callback2 current = callback;
                if (current != null) {
                    current.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    protected void onLooperPrepared() {
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                UploadTask.this.handleMessage(msg);
            }
        };
        // the thread takes audio from now on: the evaluator is ready (its engine starts it and the recorder)
        Callback2 current = callback;
        if (current != null) {
            current.listener.onEvaluatorReady(current.owner);
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECT:
                if (!uploader.isConnected()) {
                    uploader.connect();
                }
                break;
            case MSG_DATA:
                if (!uploader.isConnected()) {
                    uploader.connect();
                }
                uploader.writeAudio((byte[]) msg.obj);
                break;
            case MSG_END:
                uploader.end();
                break;
            case MSG_CANCEL:
                uploader.cancel();
                break;
            case MSG_DESTROY:
                uploader.destroy();
                quitTask();
                break;
            default:
                break;
        }
    }

    public void sendConnectMsg() {
        send(MSG_CONNECT);
    }

    public void sendEndMsg() {
        send(MSG_END);
    }

    public void cancelUpload() {
        send(MSG_CANCEL);
    }

    /** Destroys the uploader and ends the thread; before the looper runs it only marks the task quit. */
    public void destroyVoice() {
        if (!send(MSG_DESTROY)) {
            uploader.destroy();
            quitTask();
        }
    }

    private boolean send(int what) {
        Handler current = handler;
        if (current == null || isQuit) {
            return false;
        }
        current.sendEmptyMessage(what);
        return true;
    }

    private void quitTask() {
        isQuit = true;
        quitSafely();
    }
}
