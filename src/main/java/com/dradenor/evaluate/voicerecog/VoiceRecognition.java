/*
 * Records caller-supplied 16-bit PCM audio into an MP3 file through the LameUtil encoder, then
 * hands that file to EvaluateManager for voice evaluation and relays its results to one listener.
 * A single shared instance holds the per-session state: the recording flag, the output stream, the
 * target file, the config and the listener. Calls are expected in the order startVoiceRecog, then
 * any number of feedVoicePcmDataRecog, then either finishVoiceRecog to flush and submit or
 * cancelVoiceRecog to drop the session.
 */
package com.dradenor.evaluate.voicerecog;

import android.media.AudioRecord;

import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.czt.mp3recorder.PCMFormat;
import com.czt.mp3recorder.util.LameUtil;
import com.dradenor.evaluate.EvaluateConfig;
import com.dradenor.evaluate.EvaluateManager;
import com.dradenor.evaluate.EvaluateRequest;
import com.dradenor.evaluate.IVoiceRecogCallback;
import com.dradenor.evaluate.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceRecognition {
    public interface VoiceRecognitionInterface {
        void onResult(String result);
        void onError(int errorCode, String error);
        void onClosing(int code, String reason);
        void onClosed(int code, String reason);
    }

    /**
     * Gates feedVoicePcmDataRecog: true from startVoiceRecog until finishVoiceRecog or
     * cancelVoiceRecog clears it, so PCM fed outside a session is dropped.
     */
    private AtomicBoolean isRecing = new AtomicBoolean(false);
    private FileOutputStream mFileOutputStream;
    private File mRecFile = null;
    /**
     * Shared output buffer for every encode and flush call; it is allocated once and reused across
     * sessions.
     */
    private byte[] mMp3Buffer;
    private EvaluateRequest mEvaluateRequest;
    private EvaluateManager mEvaluateManager;
    private EvaluateConfig mEvaluateConfig;
    private VoiceRecognitionInterface mVoiceRecognitionInterface;

    public static VoiceRecognition getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static VoiceRecognition instance = new VoiceRecognition();
    }

    private VoiceRecognition() {
        // Sized as 7200 bytes plus 1.25 times twice the minimum recorder buffer, following LAME's
        // rule of 1.25 × samples + 7200 for output space.
        mMp3Buffer = new byte[(int) (7200 + (AudioRecord.getMinBufferSize(16000, 16, PCMFormat.PCM_16BIT.getAudioFormat()) * 2 * 1.25))];
        // Encoder is set up here and again at each start: 16000 Hz mono in and out, 32 kbps, quality 7.
        // Fed PCM must match this format.
        LameUtil.init(16000, 1, 16000, 32, 7);
        mEvaluateManager = EvaluateManager.getInstance();
    }

    public void startVoiceRecog(EvaluateConfig config, VoiceRecognitionInterface voiceRecognitionInterface) {
        if (mEvaluateRequest != null) {
            mEvaluateRequest.stopEvaluate();
        }
        mVoiceRecognitionInterface = voiceRecognitionInterface;
        mEvaluateConfig = config;
        mEvaluateConfig.setOperationType(1);
        // Locks the same monitor as feed and finish, so the encoder is not reset while another
        // thread is encoding or flushing.
        synchronized (this) {
            LameUtil.init(16000, 1, 16000, 32, 7);
        }
        isRecing.set(true);
        mRecFile = mEvaluateConfig.getRecordFile();
        // Without a configured file, each session writes the same TMP_RECORD file in the default
        // record directory, replacing the previous recording.
        if (mRecFile == null) {
            mRecFile = new File(FileUtils.getDirectory(EvaluateManager.DEF_RECORD_DIR), "TMP_RECORD");
        }
        FileUriUtils.prepareFile(mRecFile);
        try {
            // Opening the stream truncates any existing file content; if opening fails, the
            // exception is only printed and the stream field is left unchanged.
            mFileOutputStream = new FileOutputStream(mRecFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void finishVoiceRecog() {
        isRecing.set(false);
        try {
            // Drains the frames the encoder still holds so the end of the recording reaches the
            // file before it is closed.
            int flushResult = LameUtil.flush(mMp3Buffer);
            mFileOutputStream.write(mMp3Buffer, 0, flushResult);
            mFileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns before submitting when no session has started, because there is then no config
        // or file to evaluate.
        if (mEvaluateConfig == null || mRecFile == null) {
            return;
        }
        mEvaluateConfig.setEvaluateFile(mRecFile);
        // Only result, error, closing and closed events reach the caller; the other callbacks are
        // empty.
        mEvaluateManager.startVoiceEvaluate(true, mEvaluateConfig, new IVoiceRecogCallback() {
            @Override
            public void onResult(String content) {
                // The listener is re-read on each event, so events after cancelVoiceRecog cleared
                // it are dropped.
                if (mVoiceRecognitionInterface != null) {
                    mVoiceRecognitionInterface.onResult(content);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (mVoiceRecognitionInterface != null) {
                    mVoiceRecognitionInterface.onError(errorCode, error);
                }
            }

            @Override
            public void onClosing(int code, String reason) {
                if (mVoiceRecognitionInterface != null) {
                    mVoiceRecognitionInterface.onClosing(code, reason);
                }
            }

            @Override
            public void onClosed(int code, String reason) {
                if (mVoiceRecognitionInterface != null) {
                    mVoiceRecognitionInterface.onClosed(code, reason);
                }
            }

            @Override
            public void onStreamResult(String content) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRecording(int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    public synchronized void feedVoicePcmDataRecog(byte[] buffer) {
        try {
            if (isRecing.get()) {
                if (buffer.length > 0) {
                    short[] input = Utils.Bytes2Shorts(buffer);
                    // The same mono samples are passed as both left and right input, which matches
                    // the single channel the encoder is set up with.
                    int encodedSize = LameUtil.encode(input, input, input.length, mMp3Buffer);
                    if (encodedSize > 0) {
                        // An encode result of zero means the encoder has buffered the input but
                        // emitted no frame yet, so nothing is written.
                        mFileOutputStream.write(mMp3Buffer, 0, encodedSize);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike finish, this neither flushes the encoder nor submits the file, and it clears the
     * listener.
     */
    public void cancelVoiceRecog() {
        isRecing.set(false);
        mVoiceRecognitionInterface = null;
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
