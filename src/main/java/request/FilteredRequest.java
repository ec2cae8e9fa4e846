package request;

import android.content.Context;

import java.util.Map;

import evaluation.EvaluationSession;

/**
 * An evaluation request whose audio is filtered before it is scored; target is the caller that
 * hears the engine's results (EngineCallback) and the recording (RecordListener). The settings the
 * recitation names are the session's own members under the caller's names.
 */
public class FilteredRequest extends EvaluationSession {
    public Object target;
    public final EvaluateConfig evaluateConfig = new EvaluateConfig();
    private Map<String, Object> poemMap;

    public FilteredRequest(Context context) {
        this.context = context;
    }

    /** The business tag (from). */
    public String getPredictorName() {
        return from;
    }

    public void setPredictorName(String predictorName) {
        from = predictorName;
    }

    /** The reference text's type: the score type (1 word, 2 sentence, 3 paragraph...). */
    public int getTextType() {
        return scoreType;
    }

    public void setTextType(int textType) {
        scoreType = textType;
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
        if (poemMap == null || requestConfig == null) {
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
        /** The recitation is cut against several candidate texts: a v2 evaluation. */
        public boolean getNeedCutOff() {
            return options.isV2;
        }

        public void setNeedCutOff(boolean needCutOff) {
            options.isV2 = needCutOff;
        }
    }
}
