package request;

import android.content.Context;

import java.io.File;
import java.util.Map;

import audio.FilterType;
import audio.RecordSourceType;
import config.RequestConfig;
import evaluation.EvaluationSession;

/**
 * An evaluation request whose audio is filtered before it is scored; target is the caller that
 * hears the engine's results (EngineCallback) and the recording (RecordListener). The settings the
 * recitation names are the session's own members under the caller's names.
 */
public class FilteredRequest extends EvaluationSession {
    public Object target;
    public final EvaluateConfig evaluateConfig = new EvaluateConfig();
    public final RecordConfig recordConfig = new RecordConfig();
    public final FilterConfig filterConfig = new FilterConfig();
    private Map<String, Object> poemMap;
    private int textType;
    // settings the engine has no member for: they stay on the request
    private boolean autoUploadOss;
    /** Whether the volume is shown. */
    public int showVolume;
    private boolean rawAudioFlag;
    private boolean compress;

    public FilteredRequest(Context context) {
        this.context = context;
        // the request config the upload sends: upload path, user and device ids, v2 options
        requestConfig = new RequestConfig();
        // an online evaluation (upload, ids, online result callback): the online evaluator runs
        runZybEvaluator = true;
        sessionEnabled = true;
        fallbackEnabled = true;
        // its text, of several sentences, is scored as a paragraph: 3 of the service's score types
        // (1 word, 2 sentence, 3 paragraph, 4 answer, 5 retelling, 6 phonetic)
        scoreType = 3;
    }

    /** The caller that hears the engine's results and the recording (target). */
    public Object getRequestCallback() {
        return target;
    }

    public void setRequestCallback(Object requestCallback) {
        target = requestCallback;
    }

    /** The reference text of a single-text evaluation (refText). */
    public String getTextStandard() {
        return refText;
    }

    public void setTextStandard(String textStandard) {
        refText = textStandard;
    }

    /** Intermediate results are delivered before the final one (partial). */
    public boolean isEnableMidResult() {
        return partial;
    }

    public void setEnableMidResult(boolean enableMidResult) {
        partial = enableMidResult;
    }

    public boolean isAutoUploadOss() {
        return autoUploadOss;
    }

    public void setAutoUploadOss(boolean autoUploadOss) {
        this.autoUploadOss = autoUploadOss;
    }

    /** Whether the raw audio is uploaded. */
    public boolean isRawAudioFlag() {
        return rawAudioFlag;
    }

    public void setRawAudioFlag(boolean rawAudioFlag) {
        this.rawAudioFlag = rawAudioFlag;
    }

    /** Whether the recorded file is compressed. */
    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    /** The business tag (from). */
    public String getPredictorName() {
        return from;
    }

    public void setPredictorName(String predictorName) {
        from = predictorName;
    }

    /** The reference text's type that the caller names; the engine's check reads scoreType. */
    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    /** A Chinese text is scored on the Chinese evaluation host (useSpeechHost). */
    public boolean isChinese() {
        return useSpeechHost;
    }

    public void setChinese(boolean chinese) {
        useSpeechHost = chinese;
    }

    /** The candidate poems of a v2 evaluation (its reference texts). */
    public String[] getV2PoemIds() {
        return refTexts;
    }

    public void setV2PoemIds(String[] v2PoemIds) {
        refTexts = v2PoemIds;
    }

    /** The v2 options: real_score and age_detect (1 on) go to the request config the upload sends. */
    public Map<String, Object> getPoemMap() {
        return poemMap;
    }

    public void setPoemMap(Map<String, Object> poemMap) {
        this.poemMap = poemMap;
        if (poemMap == null) {
            return;
        }
        Object realScore = poemMap.get("real_score");
        if (realScore instanceof Number) {
            requestConfig.realScore = ((Number) realScore).intValue();
        }
        Object ageDetect = poemMap.get("age_detect");
        if (ageDetect instanceof Number) {
            requestConfig.ageDetect = ((Number) ageDetect).intValue() == 1;
        }
    }

    /** The evaluation's switches. */
    public final class EvaluateConfig {
        public int needFluency;
        /** Check whether the audio holds a self-explanation. */
        public boolean enableSelfExplainCheck;
        private boolean needImageCheckInfo;

        /** The recitation is cut against several candidate texts: a v2 evaluation. */
        public boolean getNeedCutOff() {
            return options.isV2;
        }

        public void setNeedCutOff(boolean needCutOff) {
            options.isV2 = needCutOff;
        }

        /** The storage folder the upload names (the request config's bosDir). */
        public String getUploadPath() {
            return requestConfig.bosDir;
        }

        public void setUploadPath(String uploadPath) {
            requestConfig.bosDir = uploadPath;
        }

        /** The user id the upload sends (uid). */
        public String getBdUserId() {
            return requestConfig.uid;
        }

        public void setBdUserId(String bdUserId) {
            requestConfig.uid = bdUserId;
        }

        /** The device id the upload sends (cuid). */
        public String getBdDeviceId() {
            return requestConfig.cuid;
        }

        public void setBdDeviceId(String bdDeviceId) {
            requestConfig.cuid = bdDeviceId;
        }

        public boolean isNeedImageCheckInfo() {
            return needImageCheckInfo;
        }

        public void setNeedImageCheckInfo(boolean needImageCheckInfo) {
            this.needImageCheckInfo = needImageCheckInfo;
        }
    }

    /** The recording's settings: the session's audio info, and the recorder's volume interval. */
    public final class RecordConfig {
        public File getRecordFile() {
            return audioInfo.recordFile;
        }

        public void setRecordFile(File recordFile) {
            audioInfo.recordFile = recordFile;
        }

        /** Acoustic echo cancellation. */
        public boolean isEnableAec() {
            return audioInfo.enableAec;
        }

        public void setEnableAec(boolean enableAec) {
            audioInfo.enableAec = enableAec;
        }

        /** How often the volume is reported (ms): the least time between two volume reports. */
        public int getVolumeRefreshTime() {
            return audioInfo.volumeRefreshTime;
        }

        public void setVolumeRefreshTime(int volumeRefreshTime) {
            audioInfo.volumeRefreshTime = volumeRefreshTime;
            options.volumeInterval = volumeRefreshTime;
        }

        /** Where the audio comes from (the audio info's source type). */
        public RecordSourceType getRecordSource() {
            return audioInfo.sourceType;
        }

        public void setRecordSource(RecordSourceType recordSource) {
            audioInfo.sourceType = recordSource;
        }
    }

    /** The filter the text goes through; the engine reads none, so it stays here. */
    public static final class FilterConfig {
        public FilterType filterType;
    }
}
