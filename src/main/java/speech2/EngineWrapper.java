package speech2;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对应sdk的每个实例engine
 */
public final class EngineWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final VoiceRecognizer engine;

    /**
     * Wraps one engine; the reference is final and is never replaced.
     */
    public EngineWrapper(VoiceRecognizer engine) {
        this.engine = engine;
    }

    /**
     * One reply of the recognizer, the raw JSON it sent: {"result": {"hypotheses": [{"transcript",
     * "word-alignment": [{"start", "length"}]}], "final"}, "audio_url"}. The first hypothesis is
     * passed on, final or partial as the reply says; the audio address and, on a final reply, the
     * first word's start and length go in the location. A reply of another shape is dropped.
     */
    public void onResult(String origin, boolean isLast, Location2 location) {
        try {
            JSONObject json = new JSONObject(origin);
            JSONObject result = json.optJSONObject("result");
            if (result == null || !result.has("hypotheses")) {
                return;
            }
            JSONObject hypothesis = result.getJSONArray("hypotheses").getJSONObject(0);
            String[] results = new String[]{hypothesis.getString("transcript")};
            boolean isFinal = result.optBoolean("final", isLast);
            Location2 where = location != null ? location : new Location2();
            if (json.has("audio_url")) {
                where.address = json.getString("audio_url");
            }
            if (isFinal) {
                JSONArray alignment = hypothesis.optJSONArray("word-alignment");
                JSONObject first = alignment != null ? alignment.optJSONObject(0) : null;
                if (first != null && first.has("start") && first.has("length")) {
                    where.latitude = first.getDouble("start");
                    where.longitude = first.getDouble("length");
                }
                engine.listener.onAsrFinalResult(results, where);
            } else {
                engine.listener.onAsrPartialResult(results, where);
            }
        } catch (Exception e) {
            // not a recognizer reply
        }
    }

    /** The session ended with an error; an adapter listener then hears that the engine exited. */
    public void onError(int code, String message) {
        try {
            engine.listener.onAsrFinishError(code, 0, message == null ? "" : message, null, new Location2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (engine.listener instanceof AsrListenerAdapter) {
            ((AsrListenerAdapter) engine.listener).onAsrExit();
        }
    }

    public void onRecordVolume(int percent) {
        engine.listener.onAsrVolume(percent, percent);
    }

    public void onRecordStart() {
        engine.listener.onAsrBegin();
    }

    public void onRecordStop() {
        engine.listener.onAsrEnd();
    }
}
