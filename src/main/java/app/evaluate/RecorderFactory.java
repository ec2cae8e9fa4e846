/*
 * Builds the recorder for a session, choosing a stream, PCM-to-MP3 or file recorder by the
 * session's source type. When the session names no record file, it assigns a TMP_RECORD file in
 * the registered gl_record directory. It writes that path back to the session, so later readers
 * find the same file.
 */
package app.evaluate;

import app.config2.AppConfig;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import audio.RecordSourceType;
import evaluation.EvaluationSession;
import config.GlobalConfig;
import recorder.Mp3FileRecorder;
import recorder.PcmFormat;
import recorder.PcmToMp3Recorder;
import recorder.Recorder;
import recorder.StreamRecorder;
import app.prefs.FileNameUtils;

import java.io.File;

public final class RecorderFactory {
    public static final DirectoryManager.DirectoryType recordDir;
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Recorder createRecorder(AppConfig cloudConfig, GlobalConfig config, EvaluationSession request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cloudConfig, config, request}, this, changeQuickRedirect, false, 34841, new Class[]{AppConfig.class, GlobalConfig.class, EvaluationSession.class}, Recorder.class);
        if (proxyResult.isSupported) {
            return (Recorder) proxyResult.result;
        }
        // The request and its audioInfo must be non-null; both are dereferenced without checks.
        File outFile = request.audioInfo.recordFile;
        if (outFile == null) {
            outFile = new File(DirectoryManager.getDirectory(recordDir), "TMP_RECORD");
            // The old temporary file is deleted unless the session asks to append to it.
            if (!request.audioInfo.appendRecordFile) {
                FileNameUtils.deleteFile(outFile);
            }
            request.audioInfo.recordFile = outFile;
        }
        RecordSourceType recordType = request.audioInfo.sourceType;
        Recorder recorder = null;
        if (recordType == RecordSourceType.STREAM_DATA) {
            StreamRecorder stream = new StreamRecorder();
            // Stream recording uses 16000 Hz, 16-bit PCM; the rate is set twice to the same value.
            stream.sampleRate = 16000;
            PcmFormat pcmFormat = PcmFormat.PCM_16BIT;
            stream.config = request;
            stream.outputFile = outFile;
            stream.sampleRate = 16000;
            stream.format = pcmFormat;
            recorder = stream;
        } else if (recordType == RecordSourceType.RECORDER) {
            PcmToMp3Recorder _recorder = new PcmToMp3Recorder();
            _recorder.sampleRate = 16000;
            PcmFormat pcmFormat2 = PcmFormat.PCM_16BIT;
            _recorder.audioRecord = null;
            _recorder.outputFile = outFile;
            _recorder.config = request;
            _recorder.sampleRate = 16000;
            // The notification period is a tenth of a second of samples: 16000 / 10 = 1600.
            _recorder.notificationPeriod = _recorder.sampleRate / 10;
            _recorder.format = pcmFormat2;
            recorder = _recorder;
        } else if (recordType == RecordSourceType.FILE_DATA) {
            // File recorders get no sample rate or format here.
            Mp3FileRecorder fileRecorder = new Mp3FileRecorder();
            fileRecorder.mDealType = 0;
            fileRecorder.outputFile = outFile;
            fileRecorder.config = request;
            recorder = fileRecorder;
        }
        // A null or unmatched source type returns null.
        return recorder;
    }

    // Registers the directory that holds temporary recordings
    static {
        // Runs once when the class is initialised, so recordDir is registered before any
        // createRecorder call uses it.
        DirectoryManager.DirectoryType dirType = new DirectoryManager.DirectoryType("gl_record", 0) {};
        DirectoryManager.registerDirectory(dirType);
        recordDir = dirType;
    }
}
