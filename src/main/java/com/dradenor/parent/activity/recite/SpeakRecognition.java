/*
 * Runs a speech-recognition session through the speech SDK's EventManager and passes the
 * recognized text into a ReciteRecognition. start() first checks the record-audio permission. When
 * it is granted, onStart creates the manager if needed, registers mEventListener and sends an
 * "asr.start" command with JSON parameters. The listener sends each SDK event by its name to the
 * ready, partial and error callbacks, passes recognized text to feedSpeak, and calls stop() on
 * exit. stop and release clear asr, so the next start builds a fresh manager. Changes reported by
 * the ReciteRecognition are relayed through onRecognitionChangeListener.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.permission.PermissionCheck;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpeakRecognition {

    public final boolean getDEBUG() {
        return this.DEBUG;
    }

    public final void setDEBUG(boolean z) {
        this.DEBUG = z;
    }

    public final Function0<Unit> getOnRecognitionChangeListener() {
        return this.onRecognitionChangeListener;
    }

    public final void setOnRecognitionChangeListener(Function0<Unit> onRecognitionChangeListener) {
        this.onRecognitionChangeListener = onRecognitionChangeListener;
    }

    public final Function0<Unit> getOnASRPartialListener() {
        return this.onASRPartialListener;
    }

    public final void setOnASRPartialListener(Function0<Unit> onASRPartialListener) {
        this.onASRPartialListener = onASRPartialListener;
    }

    public final Function0<Unit> getOnReadyListener() {
        return this.onReadyListener;
    }

    public final void setOnReadyListener(Function0<Unit> onReadyListener) {
        this.onReadyListener = onReadyListener;
    }

    @SuppressWarnings("unchecked")
    public final Function2<Integer, Integer, Unit> getOnErrorListener() {
        return (Function2<Integer, Integer, Unit>) this.onErrorListener;
    }

    public final void setOnErrorListener(Function2<? super Integer, ? super Integer, Unit> onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public final String getFeedContent() {
        return this.feedContent;
    }

    /**
     * Rejects null, so feedContent is never null. It starts as "" and only grows while DEBUG is
     * on.
     */
    public final void setFeedContent(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.feedContent = str;
    }

    private final Context mContext;
    /**
     * Null until onStart creates it, and set back to null by stop and release, so a later start
     * always creates a new manager.
     */
    private EventManager asr;
    private ReciteRecognition reciteRecognition;
    /**
     * When true, each text passed to feedSpeak is also appended to feedContent, followed by a
     * newline.
     */
    private boolean DEBUG;
    private Function0<Unit> onRecognitionChangeListener;
    private Function0<Unit> onASRPartialListener;
    private Function0<Unit> onReadyListener;
    private Function2<? super Integer, ? super Integer, Unit> onErrorListener;
    private com.baidu.homework.common.b.TagLogger log;
    private String feedContent;
    /**
     * One instance for the object's lifetime, because release must unregister the same reference
     * that initAsr registered.
     */
    private final EventListener mEventListener;

    public SpeakRecognition(Context context, ReciteRecognition reciteRecognition) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(reciteRecognition, "reciteRecognition");
        this.mContext = context;
        this.reciteRecognition = reciteRecognition;

        // Forwards recognition changes to the outer listener.
        final class RecognitionChangeLambda extends Lambda<Unit> implements Function0<Unit> {
            RecognitionChangeLambda() {
                super(0);
            }

            /**
             * Reads the listener at call time, so a listener set after construction still receives
             * changes. A null listener means changes are dropped.
             */
            public final void notifyChange() {
                Function0<Unit> onRecognitionChangeListener = SpeakRecognition.this.getOnRecognitionChangeListener();
                if (onRecognitionChangeListener != null) {
                    onRecognitionChangeListener.invoke();
                }
            }

            @Override
            public Unit invoke() {
                notifyChange();
                return Unit.INSTANCE;
            }
        }
        // The ReciteRecognition is wired in the constructor, so its changes are relayed even
        // before start is called.
        reciteRecognition.setOnRecognitionChangeListener(new RecognitionChangeLambda());
        com.baidu.homework.common.b.TagLogger commonLog = com.baidu.homework.common.b.TagLogger.a("SpeakRecognition");
        Intrinsics.checkNotNullExpressionValue(commonLog, "CommonLog.getLog(\"SpeakRecognition\")");
        this.log = commonLog;
        this.feedContent = "";
        this.mEventListener = new EventListener() {

            @Override
            public final void onEvent(String str, String str2, byte[] bArr, int i1, int i2) {
                Function2<? super Integer, ? super Integer, Unit> onErrorListener;
                Function0<Unit> onReadyListener;
                try {
                    // Every event name is logged, including null, before the null check below
                    // returns.
                    SpeakRecognition.this.log.c("asr event = " + str);
                    if (str == null) {
                        return;
                    }
                    // The hash picks a candidate case and equals confirms the exact name, since
                    // different strings can share a hash. Names that match no case fall to default
                    // and are ignored.
                    switch (str.hashCode()) {
                        case -1572870207:
                            if (str.equals("asr.finish")) {
                                try {
                                    // Finish params are JSON. optInt reads a missing "error" as 0,
                                    // which counts as success. Unparseable params are swallowed
                                    // and nothing is reported.
                                    JSONObject jSONObject = new JSONObject(str2);
                                    int optInt = jSONObject.optInt("error");
                                    int optInt2 = jSONObject.optInt("sub_error");
                                    // For example, {"error":3,"sub_error":5} calls the error
                                    // listener with (3, 5), while {"error":0} or no listener
                                    // returns without a call.
                                    if (optInt == 0 || (onErrorListener = SpeakRecognition.this.getOnErrorListener()) == null) {
                                        return;
                                    }
                                    onErrorListener.invoke(Integer.valueOf(optInt), Integer.valueOf(optInt2));
                                    return;
                                } catch (Exception e) {
                                    return;
                                }
                            }
                            return;
                        case -1454255085:
                            if (str.equals("asr.partial")) {
                                // Fires for every asr.partial event, before its content is
                                // inspected, even when it carries no usable text.
                                Function0<Unit> onASRPartialListener2 = SpeakRecognition.this.getOnASRPartialListener();
                                if (onASRPartialListener2 != null) {
                                    onASRPartialListener2.invoke();
                                }
                                Intrinsics.checkNotNullExpressionValue(str2, "params");
                                // A plain substring test on the raw params, looking for the quoted
                                // key names, so events without either key skip JSON parsing
                                // entirely.
                                boolean containsFinal = StringsKt.contains((CharSequence) str2, (CharSequence) "\"final_result\"", false);
                                boolean containsPartial = StringsKt.contains((CharSequence) str2, (CharSequence) "\"partial_result\"", false);
                                if (containsFinal || containsPartial) {
                                    JSONObject jSONObject2 = new JSONObject(str2);
                                    JSONArray optJSONArray = jSONObject2.optJSONArray("results_recognition");
                                    if (optJSONArray != null && optJSONArray.length() > 0) {
                                        // Only the first candidate in results_recognition is used,
                                        // and an empty string is dropped just below.
                                        String string = optJSONArray.getString(0);
                                        SpeakRecognition.this.log.c("onEvent: result = " + jSONObject2 + " finalResult : " + containsFinal + " partialResult : " + containsPartial);
                                        if (TextUtils.isEmpty(string)) {
                                            return;
                                        }
                                        // Final results are always fed, but partial ones only from
                                        // two characters on. A partial "a" is skipped, a partial
                                        // "ab" is fed, and a final "a" is fed.
                                        if (containsFinal || (containsPartial && string.length() >= 2)) {
                                            SpeakRecognition.this.reciteRecognition.feedSpeak(string);
                                            if (SpeakRecognition.this.getDEBUG()) {
                                                SpeakRecognition speakRecognition = SpeakRecognition.this;
                                                speakRecognition.setFeedContent(speakRecognition.getFeedContent() + string + '\n');
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case -1162936389:
                            str.equals("asr.begin");
                            return;
                        case -1148165963:
                            // Only asr.ready reaches the ready listener, and it is skipped when no
                            // listener is set.
                            if (str.equals("asr.ready") && (onReadyListener = SpeakRecognition.this.getOnReadyListener()) != null) {
                                onReadyListener.invoke();
                                return;
                            }
                            return;
                        case -866714692:
                            str.equals("asr.long-speech.finish");
                            return;
                        case -707351443:
                            str.equals("asr.end");
                            return;
                        case -453048372:
                            // Exit runs the full stop path (stop, cancel, clear asr), so the next
                            // start creates a new manager.
                            if (str.equals("asr.exit")) {
                                SpeakRecognition.this.stop();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                } catch (Throwable th) {
                    // Any failure inside the handler, including the null check on params,
                    // propagates to the SDK caller as the original Throwable.
                    throw rethrow(th);
                }
            }

            // Rethrows the original exception unchanged, including checked ones.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }

    /**
     * If create throws, asr stays null and onStart skips sending the start command. The listener
     * is registered only on a manager that was actually created.
     */
    private final void initAsr(Context context) {
        try {
            this.asr = EventManagerFactory.create(context, "asr");
            EventManager eventManager = this.asr;
            if (eventManager != null) {
                eventManager.registerListener(this.mEventListener);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Granted permission leads to onStart. A denial reports error codes 9 and 9001 through the
     * error listener, using the same callback as recognition errors.
     */
    public final void start() {
        PermissionCheck.checkPermission(this.mContext, new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public final void onAction(List<String> list) {
                SpeakRecognition.this.onStart();
            }
        }, new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public final void onAction(List<String> list) {
                Function2<Integer, Integer, Unit> onErrorListener = SpeakRecognition.this.getOnErrorListener();
                if (onErrorListener != null) {
                    onErrorListener.invoke(9, 9001);
                }
            }
        }, "android.permission.RECORD_AUDIO");
    }

    private final void onStart() {
        // A manager that is not yet stopped or released is reused, so a repeated start does not
        // register the listener twice.
        if (this.asr == null) {
            initAsr(this.mContext);
        }
        // LinkedHashMap keeps the insertion order of the keys in the serialized JSON string.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("accept-audio-volume", false);
        linkedHashMap.put("accept-audio-data", false);
        linkedHashMap.put("vad.endpoint-timeout", 0);
        linkedHashMap.put("vad", "dnn");
        linkedHashMap.put("pid", 15372);
        linkedHashMap.put("prop", 20000);
        linkedHashMap.put("disable-punctuation", true);
        String jSONObject = new JSONObject(linkedHashMap).toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "JSONObject(params).toString()");
        EventManager eventManager = this.asr;
        if (eventManager != null) {
            eventManager.send("asr.start", jSONObject, null, 0, 0);
        }
        // Logged even when asr is null and no start command was sent.
        StatKt.log("VOICE_SDK_START");
    }

    public final void stop() {
        // Sends stop, then cancel, to the same manager before dropping the reference. Both sends
        // are skipped when asr is already null.
        EventManager eventManager = this.asr;
        if (eventManager != null) {
            eventManager.send("asr.stop", null, null, 0, 0);
        }
        cancel();
        this.asr = null;
    }

    public final void resetRecite() {
        this.reciteRecognition.resetRecite();
    }

    /**
     * Does nothing when no manager exists. An empty JSON object is sent as the params.
     */
    public final void cancel() {
        EventManager eventManager = this.asr;
        if (eventManager != null) {
            eventManager.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    /**
     * Unlike stop, this also unregisters mEventListener. cancel is sent while the listener is
     * still registered.
     */
    public final void release() {
        EventManager eventManager = this.asr;
        if (eventManager != null) {
            cancel();
            eventManager.unregisterListener(this.mEventListener);
        }
        this.asr = null;
    }
}
