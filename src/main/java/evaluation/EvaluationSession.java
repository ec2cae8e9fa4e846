package evaluation;

import android.content.Context;

import java.util.HashMap;

import config.RequestConfig;
import audio.RecordSourceType;
import recording.AudioInfo;

/**
 * One speech evaluation or recognition request and what happens to it: the caller's settings
 * (business tag, reference text, score type, which engines may run), the audio source, and the
 * state the engine, recorder and uploaders keep on it while it runs (ids, times, bytes sent,
 * retries, errors).
 */
public class EvaluationSession {
    /** Business tag of the caller; required. */
    public String from;
    public String moduleFrom;
    public Context context;

    /** 0: evaluation (scoring against a reference text), 1: recognition. */
    public int engineType;
    /** Score type of an evaluation: 1 word, 2 sentence, 3 paragraph, 4 answer, 5 retelling, 6 phonetic. */
    public int scoreType;
    public String refText;
    /** Reference texts of a v2 evaluation. */
    public String[] refTexts;
    /** 0: the server answers with the detailed result protocol. */
    public int protocol;
    /** Local/cloud mode of the engine choice (1, 3 and 5 prefer the local engine). */
    public int mode;

    public boolean runZybEvaluator;
    public boolean runNativeEvaluator;
    public boolean nativeReady;
    public boolean offlineFirst;
    public boolean fallbackEnabled;
    public boolean sessionEnabled;
    public boolean enabled;
    public boolean useSpeechHost;
    public boolean debugLog;
    public boolean forceOutputPath;
    /** Audio goes up while it is recorded (else in one piece at the end). */
    public boolean streaming;
    public boolean longRecording;
    /** Partial results are delivered before the final one. */
    public boolean partial;

    public String engineUuid;
    public String sessionUuid;
    public String requestInfo;
    /** The request's parameters as sent (JSON text). */
    public String requestParams;

    public long startTime;
    public long endTime;
    /** When the end of the audio was sent. */
    public long eosTime;
    public long stopTime;
    public long pausedMillis;
    public long elapsed;
    public long sentBytes;

    public final HashMap<String, String> errorInfoMap = new HashMap<>();
    public final HashMap<String, String> extras = new HashMap<>();

    public AudioInfo audioInfo = new AudioInfo();
    {
        // the device's recorder is the audio source unless the caller names another
        audioInfo.sourceType = RecordSourceType.RECORDER;
    }
    public RequestConfig requestConfig;
    public Options options = new Options();
    public Params params = new Params();
    public RetryInfo retryInfo = new RetryInfo();
    public Counter counter = new Counter();
    public ResultConfig config = new ResultConfig();
    public CloudConfig cloudConfig = new CloudConfig();
    public EngineConfig engineConfig = new EngineConfig();
    public Stream stream = new Stream();

    public static class Options {
        public boolean isV2;
        public boolean needOutputPath;
        public String outputPath;
        /** The parameters travel in the connection URL instead of a first message. */
        public boolean paramInUrl;
        public long connectedTime;
        public boolean streamResult;
        public boolean speakerphone;
        /** Least time between two volume reports (ms). */
        public long volumeInterval;
    }

    public static class Params {
        public int localEngine;
    }

    public static class RetryInfo {
        public int retryCount;
        public int maxRetryCount;
        public boolean retrying;
    }

    /** Connection attempts of this session. */
    public static class Counter {
        public int current;
        public int max;
    }

    public static class ResultConfig {
        /** Every intermediate result is delivered with its details. */
        public boolean detailed;
    }

    public static class CloudConfig {
        public boolean enabled;
    }

    public static class EngineConfig {
        public boolean nativeAllowed;
    }

    /** Audio handed in by the caller as a stream: the reader stops once endOfStream is set. */
    public static class Stream {
        public final Object lock = new Object();
        public boolean endOfStream;
    }
}
