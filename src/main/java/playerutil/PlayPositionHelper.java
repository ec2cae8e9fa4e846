package playerutil;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import app.player.util.VideoHistoryStore;

/** Reads the last watch position that PlayerRecord keeps per video in the play history. */
public final class PlayPositionHelper {

    private PlayPositionHelper() {
    }

    /** The stored position (ms) of the video, 0 when it has none. */
    public static long getLastPosition(String videoId) {
        int index = VideoHistoryStore.findHistoryIndex(videoId);
        if (index < 0) {
            return 0L;
        }
        String infoStr = VideoHistoryStore.getPlayVideoInfo();
        if (TextUtils.isEmpty(infoStr)) {
            return 0L;
        }
        try {
            return new JSONArray(infoStr).getJSONObject(index).getLong("lastPos");
        } catch (JSONException e) {
            return 0L;
        }
    }
}
