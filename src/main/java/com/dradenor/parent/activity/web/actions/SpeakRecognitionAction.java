/*
 * Connects a web page to the shared speech recognition controller. onAction reads an integer
 * "type" from the page's params: 1 starts recognition, 2 stops it, 3 cancels it and 4 releases it,
 * and any other value is ignored. The listener adapter receives recognition events, wraps each one
 * through buildResult as a JSON string with "actionType" and "data" fields, and pushes it to the
 * page through the static callback. Type 1 must come first because it installs that callback, and
 * type 4 clears it, so events that arrive later are dropped.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.voice.control.RecogListenerAdapter;
import com.dradenor.parent.activity.voice.control.RecogResult;
import com.dradenor.parent.activity.voice.control.SpeakRecognitionController;
import com.dradenor.parent.stat.StatKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeakRecognitionAction extends WebAction {
    /**
     * Values written into the actionType field of the messages sent to the page.
     */
    private static final String RETURNCALLBACK_ACTION_TYPE_FinalResult = "FinalResult";
    private static final String RETURNCALLBACK_ACTION_TYPE_Finish = "Finish";
    private static final String RETURNCALLBACK_ACTION_TYPE_PartialResult = "PartialResult";
    private static final String RETURNCALLBACK_ACTION_TYPE_RecordStart = "RecordStart";
    private static final String RETURNCALLBACK_ACTION_TYPE_RecordStop = "RecordStop";
    private static final String RETURNCALLBACK_ACTION_TYPE_VolumeUpdate = "VolumeUpdate";
    public static final Companion Companion = new Companion();
    private Context context;
    private CommonLog commonlog = CommonLog.getLog("SpeakRecognitionWebAction");
    /**
     * Listener handed to the controller on start. Each callback reads mReturnCallback at the
     * moment it fires and skips the push when it is null, so nothing reaches the page after a
     * type-4 release.
     */
    private RecogListenerAdapter mRecogListenerAdapter = new RecogListenerAdapter() {
        // Tells the page recording has begun, e.g. {"actionType":"RecordStart","data":{}}.
        @Override
        public void onAsrReady() {
            String buildResult = SpeakRecognitionAction.this.buildResult(SpeakRecognitionAction.RETURNCALLBACK_ACTION_TYPE_RecordStart, new JSONObject());
            HybridWebView.ActionCallback actionCallback = SpeakRecognitionAction.mReturnCallback;
            if (actionCallback != null) {
                actionCallback.call(buildResult);
            }
        }

        // Volume updates arrive here but nothing is sent to the page.
        @Override
        public void onAsrVolume(int volumePercent, int volume) {
        }

        // Only logs; the page hears that recording ended from onAsrExit, which sends RecordStop.
        @Override
        public void onAsrEnd() {
            CommonLog log = SpeakRecognitionAction.this.commonlog;
            log.info("onAsrEnd=");
        }

        @Override
        public void onAsrExit() {
            CommonLog log = SpeakRecognitionAction.this.commonlog;
            log.info("onAsrExit=");
            String buildResult = SpeakRecognitionAction.this.buildResult(SpeakRecognitionAction.RETURNCALLBACK_ACTION_TYPE_RecordStop, new JSONObject());
            HybridWebView.ActionCallback actionCallback = SpeakRecognitionAction.mReturnCallback;
            if (actionCallback != null) {
                actionCallback.call(buildResult);
            }
        }

        @Override
        public void onAsrPartialResult(String[] results, RecogResult recogResult) {
            try {
                CommonLog log = SpeakRecognitionAction.this.commonlog;
                StringBuilder append = new StringBuilder().append("onAsrPartialResult=");
                // Only the first candidate string is logged and sent, and any further entries in
                // results are ignored.
                String first = null;
                if (results != null) {
                    first = results[0];
                }
                log.info(append.append((Object) first).append(" audioUrl=").append((Object) recogResult.getAudioUrl()).toString());
                JSONObject data = new JSONObject();
                // A null results array makes partialResult the text "null", because String.valueOf
                // turns a null reference into that word rather than omitting the field.
                data.put("partialResult", String.valueOf(results == null ? null : results[0]));
                String buildResult = SpeakRecognitionAction.this.buildResult(SpeakRecognitionAction.RETURNCALLBACK_ACTION_TYPE_PartialResult, data);
                HybridWebView.ActionCallback actionCallback = SpeakRecognitionAction.mReturnCallback;
                if (actionCallback != null) {
                    actionCallback.call(buildResult);
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public void onAsrFinalResult(String[] results, RecogResult recogResult) {
            try {
                CommonLog log = SpeakRecognitionAction.this.commonlog;
                log.info("onAsrFinalResult=" + ((Object) (results == null ? null : results[0])));
                JSONObject data = new JSONObject();
                String first = null;
                if (results != null) {
                    first = results[0];
                }
                // As with partial results, a null array sends "finalResult":"null"; with first
                // candidate "hi" the page gets
                // {"actionType":"FinalResult","data":{"finalResult":"hi"}}.
                data.put("finalResult", String.valueOf(first));
                String buildResult = SpeakRecognitionAction.this.buildResult(SpeakRecognitionAction.RETURNCALLBACK_ACTION_TYPE_FinalResult, data);
                HybridWebView.ActionCallback actionCallback = SpeakRecognitionAction.mReturnCallback;
                if (actionCallback != null) {
                    actionCallback.call(buildResult);
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        // The page sees a failure as Finish with only errorCode and errorMessage. subErrorCode
        // goes only to the stats event below, where both codes are turned into strings, and detail
        // and recogResult are not read.
        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String detail, RecogResult recogResult) {
            try {
                CommonLog log = SpeakRecognitionAction.this.commonlog;
                log.info("onAsrFinishError=");
                JSONObject data = new JSONObject();
                data.put("errorCode", errorCode);
                data.put("errorMessage", errorMessage);
                String buildResult = SpeakRecognitionAction.this.buildResult(SpeakRecognitionAction.RETURNCALLBACK_ACTION_TYPE_Finish, data);
                HybridWebView.ActionCallback actionCallback = SpeakRecognitionAction.mReturnCallback;
                if (actionCallback != null) {
                    actionCallback.call(buildResult);
                }
                StatKt.log("VOICE_SDK_RETURN_ERROR", "error", String.valueOf(errorCode), "subError", String.valueOf(subErrorCode));
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
    };
    /**
     * Static, so every instance of this action shares it and it outlives the instance that set it.
     * The last type-1 call decides which web view receives the events.
     */
    private static HybridWebView.ActionCallback mReturnCallback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback returnCallback) throws JSONException {
        SpeakRecognitionController instance;
        SpeakRecognitionController instance2;
        SpeakRecognitionController instance3;
        SpeakRecognitionController instance4;
        this.context = activity;
        // A missing type, or one that can't be read as a number, becomes 0 and passes through
        // every branch with no effect. A string such as "2" is converted and acts as stop.
        int type = params.optInt("type", 0);
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return;
                    }
                    instance = SpeakRecognitionController.Companion.getInstance();
                    if (instance != null) {
                        instance.release();
                    }
                    // Clearing the callback after release makes the listener drop any events that
                    // are still delivered.
                    mReturnCallback = null;
                    return;
                }
                instance4 = SpeakRecognitionController.Companion.getInstance();
                if (instance4 == null) {
                    return;
                }
                instance4.cancel();
                return;
            }
            instance3 = SpeakRecognitionController.Companion.getInstance();
            if (instance3 == null) {
                return;
            }
            instance3.stop();
            return;
        }
        // Replaces any earlier callback with one named "feRecite" on the calling page's web view,
        // so results go out under that name rather than through returnCallback itself. It is set
        // before start so that RecordStart can already be delivered.
        mReturnCallback = new HybridWebView.ActionCallback("feRecite", returnCallback.getWebview());
        instance2 = SpeakRecognitionController.Companion.getInstance();
        if (instance2 == null) {
            return;
        }
        // If the controller singleton is absent, nothing starts, but the callback set above stays
        // installed.
        instance2.start(this.context, 0, this.mRecogListenerAdapter);
    }

    /**
     * Builds the envelope every pushed message uses; the data object is nested as a JSON object,
     * not as a string.
     */
    public final String buildResult(String actionType, JSONObject data) {
        try {
            JSONObject result = new JSONObject();
            result.put("actionType", actionType);
            result.put("data", data);
            return result.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Has no members; the static Companion field of the outer class is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
