/*
 * Lazily created singleton that builds, starts and returns an EvaluateRequest from a config. Each
 * start method picks an audio recorder, wraps the config in an UploadTask with a transport flag,
 * attaches the callback and starts the request. If starting throws, the request is stopped and
 * null is returned, so callers must check for null.
 */
package com.dradenor.evaluate;

import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.czt.mp3recorder.c;
import com.dradenor.evaluate.recorder.IAudioRecorder;
import com.dradenor.evaluate.recorder.Mp3FileRecorder;
import com.dradenor.evaluate.upload.UploadTask;

import java.io.File;

public class EvaluateManager {

    private static EvaluateManager mInstance = null;

    private EvaluateManager() {

    }

    /**
     * The null check is repeated inside the lock so two threads that both pass the first check
     * still create only one instance.
     */
    public static EvaluateManager getInstance() {
        if (mInstance == null) {
            synchronized (EvaluateManager.class) {
                if (mInstance == null) {
                    mInstance = new EvaluateManager();
                }
            }
        }
        return mInstance;
    }

    public static final String TMP_RECORD_FILE_NAME = "TMP_RECORD";
    /**
     * Registers this path type with FileUtils as the class initializes, before either start method
     * resolves its directory.
     */
    public static final FileUtils.PathType DEF_RECORD_DIR = new FileUtils.PathType("gl_record", 0) {
        {
            FileUtils.registerPathType(this);
        }
    };

    public EvaluateRequest startEvaluate(EvaluateConfig config, IEvaluateCallback callback) {
        // Recorder order: the config's own recorder, else a replay of an existing evaluate file,
        // else live recording into the record file or the default TMP_RECORD file.
        IAudioRecorder recorder = config.getAudioRecorder();
        if (recorder == null) {
            if (config.getEvaluateFile() != null && config.getEvaluateFile().exists()) {
                recorder = new Mp3FileRecorder(config.getEvaluateFile());
            } else {
                File file = config.getRecordFile();
                if (file == null) {
                    file = new File(FileUtils.getDirectory(DEF_RECORD_DIR), TMP_RECORD_FILE_NAME);
                }
                FileUriUtils.prepareFile(file);
                recorder = new c(file);
            }
        }

        // The transport flag is always false for this entry point.
        UploadTask uploadTask = new UploadTask(config, false);
        EvaluateRequest request = new EvaluateRequest(config, recorder, uploadTask);
        request.setEvaluateCallback(callback);
        // The exception is neither rethrown nor sent to the callback; the request is stopped and
        // the caller gets null.
        try {
            request.startEvaluate();
        } catch (Exception e) {
            request.stopEvaluate();
            request = null;
        }
        return request;
    }
    /**
     * Ignores the config's recorder. Local mode records live and uploads with the flag true;
     * remote mode needs an existing evaluate file, replays it and uses the flag false.
     */
    public EvaluateRequest startVoiceEvaluate(boolean isRemote,EvaluateConfig config, IVoiceRecogCallback callback) {

        IAudioRecorder recorder=null;
        boolean isViaWs=true;

        if(!isRemote){
                File file = config.getRecordFile();
                if (file == null) {
                    file = new File(FileUtils.getDirectory(DEF_RECORD_DIR), TMP_RECORD_FILE_NAME);
                }
                FileUriUtils.prepareFile(file);

                recorder= new c(file);

        }else{
            // Returns null before any request exists, so the callback receives nothing.
            if (config.getEvaluateFile() == null || !config.getEvaluateFile().exists()){
                    return null;
            }else{
                recorder = new Mp3FileRecorder(config.getEvaluateFile());
            }
            isViaWs=false;
        }

        UploadTask uploadTask = new UploadTask(config, isViaWs);
        EvaluateRequest request = new EvaluateRequest(config, recorder, uploadTask);
        request.setIVoiceRecogCallback(callback);
        try {
            request.startEvaluate();
        } catch (Exception e) {
            request.stopEvaluate();
            request = null;
        }
        return request;
    }


}
