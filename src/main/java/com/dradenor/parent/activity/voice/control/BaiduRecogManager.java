/*
 * Wraps the speech SDK's "asr" EventManager behind IRecogManager. The constructor builds one
 * EventListener, stores the context and the caller's IRecogListener, then creates the manager and
 * registers that listener. start sends "asr.start" with a JSON parameter map, and stop and cancel
 * send bare commands. release cancels, unregisters and drops the manager, so the next start
 * rebuilds it. Incoming SDK events are switched on by name, parsed into RecogResult or Volume
 * where needed, and forwarded to the matching IRecogListener callback, which is skipped when the
 * listener is null.
 */
package com.dradenor.parent.activity.voice.control;

import android.content.Context;

import kotlin.text.Charsets;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaiduRecogManager implements IRecogManager {
    /**
     * Null until initAsr runs, and null again after release; start checks it and re-creates it
     * through initAsr.
     */
    private EventManager mEventManager;
    private IRecogListener mRecogListener;
    /**
     * Built once in the constructor and reused for every register and unregister, so
     * unregisterListener in release removes the same instance that initAsr added.
     */
    private final EventListener mEventListener;
    private final Context mContext;
    private CommonLog log = CommonLog.getLog("RecogManager");

    public BaiduRecogManager(Context context, IRecogListener mRecogListener) {
        mEventListener = (EventListener) new EventListener() {
            @Override
            public final void onEvent(String name, String params, byte[] data, int offset, int length) {
                // Every event except volume updates is logged with its raw arguments.
                if (!"asr.volume".equals(name)) {
                    log.info("name=" + name + " ; params=" + params + ", data=" + data + ", offset=" + offset
                            + ", length=" + length);
                }
                String eventName = name;
                if (eventName == null) {
                    return;
                }
                switch (eventName) {
                    case "asr.begin":
                        IRecogListener beginListener = BaiduRecogManager.this.mRecogListener;
                        if (beginListener != null) {
                            beginListener.onAsrBegin();
                            return;
                        }
                        return;
                    case "asr.audio":
                        IRecogListener audioListener = BaiduRecogManager.this.mRecogListener;
                        if (audioListener != null) {
                            audioListener.onAsrAudio(data, offset, length);
                            return;
                        }
                        return;
                    case "asr.finish":
                        RecogResult.Companion companion = RecogResult.Companion;
                        RecogResult result = companion.parseJson(params);
                        // The whole finish payload goes through RecogResult.parseJson. On error,
                        // the code is also turned into a message through ErrorTranslation, and the
                        // listener gets onAsrFinishError instead of onAsrFinish.
                        if (result.hasError()) {
                            int err = result.getError();
                            int subErr = result.getSubError();
                            log.info("asr error:" + params);
                            IRecogListener errorListener = BaiduRecogManager.this.mRecogListener;
                            if (errorListener != null) {
                                errorListener.onAsrFinishError(err, subErr, ErrorTranslation.INSTANCE.recogError(err), result.getDesc() , result);
                                return;
                            }
                            return;
                        }
                        IRecogListener finishListener = BaiduRecogManager.this.mRecogListener;
                        if (finishListener != null) {
                            finishListener.onAsrFinish(result);
                            return;
                        }
                        return;

                    case "asr.partial":
                        // A partial event can carry a final, a partial or an NLU result. The
                        // checks run in that order and only the first match is forwarded, so a
                        // payload flagged both final and partial goes to onAsrFinalResult; one
                        // matching none is dropped.
                        RecogResult partialResult = RecogResult.Companion.parseJson(params);
                        String[] pcmResult = partialResult.getResultsRecognition();
                        if (partialResult.isFinalResult()) {
                            IRecogListener finalListener = BaiduRecogManager.this.mRecogListener;
                            if (finalListener != null) {
                                finalListener.onAsrFinalResult(pcmResult, partialResult);
                                return;
                            }
                            return;
                        }
                        if (partialResult.isPartialResult()) {
                            IRecogListener partialListener = BaiduRecogManager.this.mRecogListener;
                            if (partialListener != null) {
                                partialListener.onAsrPartialResult(pcmResult, partialResult);
                                return;
                            }
                            return;
                        }
                        if (partialResult.isNluResult()) {
                            IRecogListener nluListener = BaiduRecogManager.this.mRecogListener;
                            if (nluListener != null) {
                                // The NLU text comes from the raw data bytes, not from params,
                                // decoded with the charset held in Charsets.UTF_8.
                                nluListener.onAsrOnlineNluResult(new String(data, offset, length, Charsets.UTF_8));
                                return;
                            }
                            return;
                        }
                        return;

                    case "asr.ready":
                        IRecogListener readyListener = BaiduRecogManager.this.mRecogListener;
                        if (readyListener != null) {
                            readyListener.onAsrReady();
                            return;
                        }
                        return;
                    case "asr.end":
                        IRecogListener endListener = BaiduRecogManager.this.mRecogListener;
                        if (endListener != null) {
                            endListener.onAsrEnd();
                            return;
                        }
                        return;
                    case "asr.long-speech.finish":
                        IRecogListener longFinishListener = BaiduRecogManager.this.mRecogListener;
                        if (longFinishListener != null) {
                            longFinishListener.onAsrLongFinish();
                            return;
                        }
                        return;
                    case "asr.volume":
                        // params holds volume-percent and volume as JSON ints; component1 is the
                        // percent and component2 the raw volume, the order onAsrVolume takes.
                        Volume vol = parseVolumeJson(params);
                        int percent = vol.component1();
                        int volume = vol.component2();
                        IRecogListener volumeListener = BaiduRecogManager.this.mRecogListener;
                        if (volumeListener != null) {
                            volumeListener.onAsrVolume(percent, volume);
                            return;
                        }
                        return;
                    case "asr.exit":
                        IRecogListener exitListener = BaiduRecogManager.this.mRecogListener;
                        if (exitListener != null) {
                            exitListener.onAsrExit();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        // The listener reads mRecogListener only when an event arrives, which can happen only
        // after initAsr below registers it, so assigning the fields after building the listener is
        // enough.
        mContext = context;
        this.mRecogListener = mRecogListener;
        initAsr();
    }

    /**
     * Creates the "asr" event manager for the stored context and registers the shared listener; if
     * the factory returns null, nothing is registered and later commands are skipped.
     */
    private void initAsr() {
        mEventManager = EventManagerFactory.create(mContext, "asr");
        EventManager eventManager = mEventManager;
        if (eventManager != null) {
            eventManager.registerListener(mEventListener);
        }
    }

    @Override
    public void start(int vadTimeout) {
        // After release the manager is null, so this re-creates and re-registers it.
        if (mEventManager == null) {
            initAsr();
        }
        // Volume events are requested and raw audio data is not. vadTimeout becomes the endpoint
        // timeout; SpeakRecognitionController always passes 0. LinkedHashMap keeps the JSON keys
        // in insertion order.
        Map params = new LinkedHashMap();
        params.put("accept-audio-volume", true);
        params.put("accept-audio-data", false);
        params.put("vad.endpoint-timeout", vadTimeout);
        params.put("vad", "dnn");
        params.put("pid", 15372);
        params.put("prop", Integer.valueOf(20000));
        params.put("disable-punctuation", true);
        // JSONObject(Map) serializes the map, e.g.
        // {"accept-audio-volume":true,"accept-audio-data":false,...,"disable-punctuation":true}.
        String json = new JSONObject(params).toString();
        EventManager eventManager = mEventManager;
        if (eventManager != null) {
            eventManager.send("asr.start", json, null, 0, 0);
        }
    }

    @Override
    public void stop() {
        // stop and cancel send an empty JSON object with no data buffer, and both do nothing once
        // release has cleared the manager.
        EventManager eventManager = mEventManager;
        if (eventManager != null) {
            eventManager.send("asr.stop", "{}", null, 0, 0);
        }
    }

    @Override
    public void cancel() {
        EventManager eventManager = mEventManager;
        if (eventManager != null) {
            eventManager.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    @Override
    public void release() {
        // The running session is cancelled before the listener is removed. mEventManager is
        // cleared even if it was already null, so a second release does nothing.
        EventManager eventManager = mEventManager;
        if (eventManager != null) {
            cancel();
            eventManager.unregisterListener(mEventListener);
        }
        mEventManager = null;
    }

    /**
     * If a JSONException is thrown, it is printed and the Volume is returned with whatever was set
     * before the failure, so a missing volume key still leaves a parsed percent.
     */
    private Volume parseVolumeJson(String jsonData) {
        Volume vol = new Volume();
        try {
            JSONObject jsonbj = new JSONObject(jsonData);
            vol.setVolumePercent(jsonbj.getInt("volume-percent"));
            vol.setVolume(jsonbj.getInt("volume"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vol;
    }
}
