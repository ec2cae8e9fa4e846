/*
 * Ties one recording session to an upload task and relays their events to a single caller
 * callback. startEvaluate registers this object as listener on both the recorder and the upload
 * task, then starts the upload task before the recorder. Each recorded chunk is posted to the
 * upload task's handler, and the recorder volume is reported back. Upload results, errors and
 * socket close events come back through the IUploadResultCallBack methods. Every outgoing callback
 * is routed by the config's operation type, 1 to IVoiceRecogCallback and any other value to
 * IEvaluateCallback, and is dispatched through checkRunOnMainThread.
 */
package com.dradenor.evaluate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.homework.common.task.BackgroundExecutor;
import com.dradenor.gson.GsonFactory;
import com.dradenor.evaluate.recorder.IAudioRecorder;
import com.dradenor.evaluate.recorder.IPcmRecord;
import com.dradenor.evaluate.recorder.IPcmRecorderListener;
import com.dradenor.evaluate.recorder.OnRecordStatusListener;
import com.dradenor.evaluate.upload.IUploadResultCallBack;
import com.dradenor.evaluate.upload.UploadResultData;
import com.dradenor.evaluate.upload.UploadTask;

import java.io.IOException;

/**
 * 音频评测请求实体
 */
public class EvaluateRequest implements OnRecordStatusListener, IUploadResultCallBack {
    private static final String TAG = "EvaluateRequest";

    /**
     * 评测配置
     */
    private EvaluateConfig mConfig;
    private UploadTask mUploadTask;
    private IAudioRecorder mRecorder;

    private IEvaluateCallback mEvaluateCallback;
    private IVoiceRecogCallback mIVoiceRecogCallback;
    /**
     * Volatile because cancel sets it on the caller's thread while recorder and upload callbacks
     * read it on theirs; once true it stays true for this object, suppressing results, errors and
     * close events and turning onStop into onCancel.
     */
    private volatile boolean canceled;

    public EvaluateRequest(EvaluateConfig config, IAudioRecorder recorder, UploadTask task) {
        mConfig = config;
        mRecorder = recorder;
        mUploadTask = task;
    }

    /**
     * Each setter clears the other callback, so at most one is held; which one fires still depends
     * on the operation type, so an evaluate callback on a type-1 config receives nothing.
     */
    public void setEvaluateCallback(IEvaluateCallback callback) {
        mIVoiceRecogCallback = null;
        mEvaluateCallback = callback;
    }

    public void setIVoiceRecogCallback(IVoiceRecogCallback callback) {
        mEvaluateCallback = null;
        mIVoiceRecogCallback = callback;
    }

    public EvaluateConfig getConfig() {
        return mConfig;
    }

    /**
     * 开始评测
     */
    public void startEvaluate() throws IOException {
        // A recorder still running from an earlier start is stopped before the listeners are
        // rebound to this request.
        if (mRecorder.isRecording()) {
            mRecorder.stop();//停止上次的录音
        }
        mRecorder.setOnRecordStatusListener(this);
        mUploadTask.setDataCallback(this);
        // The upload task is started before the recorder so its handler can exist by the first
        // chunk; onRecording still waits if it does not.
        mUploadTask.start();//start后才能拿到handler
        mRecorder.start();
    }

    public void registerPcmListener(IPcmRecorderListener listener) {
        // Only recorders that also implement IPcmRecord accept PCM listeners; for any other
        // recorder the call does nothing beyond an optional log line.
        if (mRecorder instanceof IPcmRecord) {
            ((IPcmRecord) mRecorder).registerPcmRecordListener(listener);
        } else {
            if (mConfig.isLogEnable()) {
                Log.e(TAG, "registerPcmListener fail , recorder is not a pcm recorder!!");
            }
        }
    }

    /**
     * 停止评测
     */
    public void stopEvaluate() {
        // Does nothing when the recorder is idle, so no onStop is triggered from here in that
        // case.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
    }

    public void cancel() {
        // The flag is set before stopping so that the resulting onStop reports onCancel instead of
        // onStop.
        canceled = true;
        stopEvaluate();
    }

    @Override
    public void onStart() {
        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfig.getOperationType() == 1) {
                    if (mIVoiceRecogCallback != null) {
                        mIVoiceRecogCallback.onStart();
                    }
                } else {
                    if (mEvaluateCallback != null) {
                        mEvaluateCallback.onStart();
                    }
                }
            }
        });
    }

    /**
     * Runs the callback inline when already on the main looper, so callers there get synchronous
     * delivery; from any other thread it is posted to BackgroundExecutor's handler and runs later.
     */
    private void checkRunOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            BackgroundExecutor.getHandler().post(runnable);
        }
    }

    @Override
    public void onRecording(byte[] data) {
        //发送声音数据，等待上传线程的handler就绪
        Handler handler = mUploadTask.getHandler();
        // Polls every 500 ms until the upload task exposes its handler, blocking the recorder's
        // calling thread meanwhile; an interrupt is only logged and polling continues.
        while (handler == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler = mUploadTask.getHandler();
        }
        // Message code 1 carries the chunk; the array reference itself is sent, not a copy.
        Message msg = handler.obtainMessage(1);
        msg.obj = data;
        handler.sendMessage(msg);

        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfig.getOperationType() == 1) {
                    if (mIVoiceRecogCallback != null) {
                        // The volume is read when the runnable executes, not when the chunk
                        // arrived.
                        mIVoiceRecogCallback.onRecording(mRecorder.getVolume());
                    }
                } else {
                    if (mEvaluateCallback != null) {
                        mEvaluateCallback.onRecording(mRecorder.getVolume());
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        if (mUploadTask != null) {
            // The upload task is ended before any stop or cancel callback is delivered.
            mUploadTask.end();
        }
        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfig.getOperationType() == 1) {
                    if (mIVoiceRecogCallback != null)
                        if (canceled) {
                            mIVoiceRecogCallback.onCancel();
                        } else {
                            mIVoiceRecogCallback.onStop();
                        }
                } else {
                    if (mEvaluateCallback != null)
                        if (canceled) {
                            mEvaluateCallback.onCancel();
                        } else {
                            mEvaluateCallback.onStop();
                        }
                }
            }
        });
    }


    @Override
    public void onReceiveData(final UploadResultData data) {
        if (canceled) return;
        // dataType 1 is a complete result and 2 a streaming partial result; any other value is
        // ignored.
        if (data.dataType == 1) {
            final String result = data.rawMsg;
            checkRunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mConfig.getOperationType() == 1) {//语音识别
                            if (mIVoiceRecogCallback != null) {
                                mIVoiceRecogCallback.onResult(result);
                            }
                        } else {//语音评测
                            // A null or empty JSON string makes Gson return null, so the next line
                            // throws and the catch reports a parse error; the raw JSON is kept in
                            // result_data.
                            EvaluateResult evaluateResult = GsonFactory.DefaultGsonHolder.gson.fromJson(result, EvaluateResult.class);
                            evaluateResult.setResult_data(result);
                            if (mEvaluateCallback != null) {
                                mEvaluateCallback.onResult(evaluateResult);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkRunOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mConfig.getOperationType() == 1) {
                                    if (mIVoiceRecogCallback != null) {
                                        mIVoiceRecogCallback.onError(EvaluateResult.STATUS_PARSE_ERROR, e.toString());
                                    }
                                } else {
                                    if (mEvaluateCallback != null) {
                                        mEvaluateCallback.onError(EvaluateResult.STATUS_PARSE_ERROR, e.toString());
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else if (data.dataType == 2) {
            checkRunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mConfig.getOperationType() == 1) {
                        if (mIVoiceRecogCallback != null) {
                            mIVoiceRecogCallback.onStreamResult(data.rawMsg);
                        }
                    } else {
                        if (mEvaluateCallback != null) {
                            // The evaluation callback gets the raw message wrapped in a
                            // StreamResult, while the recognition callback receives the plain
                            // string.
                            mEvaluateCallback.onStreamResult(new StreamResult(data.rawMsg));
                        }
                    }
                }
            });

        }

    }

    @Override
    public void onError(final int errorCode, final String error) {
        // Like onClosing and onClosed, errors are dropped once cancel has been called.
        if (canceled) return;
        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfig.getOperationType() == 1) {
                    if (mIVoiceRecogCallback != null) {
                        mIVoiceRecogCallback.onError(errorCode, error);
                    }
                } else {
                    if (mEvaluateCallback != null) {
                        mEvaluateCallback.onError(errorCode, error);
                    }
                }
            }
        });
    }

    @Override
    public void onClosing(final int errorCode, final String error) {
        if (canceled) return;
        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfig.getOperationType() == 1) {
                    if (mIVoiceRecogCallback != null) {
                        mIVoiceRecogCallback.onClosing(errorCode, error);
                    }
                } else {
                    if (mEvaluateCallback != null) {
                        mEvaluateCallback.onClosing(errorCode, error);
                    }
                }
            }
        });
    }

    @Override
    public void onClosed(final int errorCode, final String error) {
        if (canceled) return;
        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfig.getOperationType() == 1) {
                    if (mIVoiceRecogCallback != null) {
                        mIVoiceRecogCallback.onClosed(errorCode, error);
                    }
                } else {
                    if (mEvaluateCallback != null) {
                        mEvaluateCallback.onClosed(errorCode, error);
                    }
                }
            }
        });
    }

}
