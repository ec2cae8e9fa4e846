package rlog;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syronix.rlog.logger.BaseEvent;

/**
 * Sends runtime-log events. No upload client (RLog and its service) runs here, so each event is
 * written out as JSON to the Android log and nothing is uploaded.
 */
public final class EventSender {

    private static final String TAG = "RLog";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private EventSender() {
    }

    public static void send(BaseEvent event) {
        if (event == null) {
            return;
        }
        Log.i(TAG, event.getLogType() + " " + GSON.toJson(event));
    }

    /** No upload client is running, so nothing may be uploaded. */
    public static boolean canUpload() {
        return false;
    }
}
