package app.player.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import com.baidu.homework.common.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video playback history store: reads the stored playback info and
 * builds the per-video last position entries.
 */
public final class VideoHistoryStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Finds the index of a video in the history array by videoId.
     *
     * @return index in history array, or -1 if not found
     */
    public static int findHistoryIndex(String videoId) {
        // A patched body must return a boxed Integer, since the result is unboxed without a check.
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{videoId}, null, changeQuickRedirect, true, 34335, new Class[]{String.class}, Integer.TYPE);
        if (dispatch.isSupported) {
            return ((Integer) dispatch.result).intValue();
        }
        if (TextUtils.isEmpty(videoId)) {
            return -1;
        }

        // A stored string that is empty or not valid JSON is treated as an empty history, so the
        // result is -1 and nothing is thrown.
        String infoStr = getPlayVideoInfo();
        JSONArray jsonArray;
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                jsonArray = new JSONArray(infoStr);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }
        } else {
            jsonArray = new JSONArray();
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String id = obj.getString("videoId");
                // Entries are required to have a numeric lastPos; if any entry before the match
                // lacks videoId or lastPos, the loop ends and -1 is returned even when a later
                // entry matches.
                obj.getLong("lastPos");
                if (videoId.equals(id)) {
                    return i;
                }
            }
        } catch (JSONException e) {
            // fall through
        }

        return -1;
    }

    /**
     * Reads the raw playback history JSON string from the player preferences.
     */
    public static String getPlayVideoInfo() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34337, new Class[0], String.class);
        if (dispatch.isSupported) {
            return ((String) dispatch.result);
        }
        return PreferenceHelper.getString(PlayerPreference.KEY_PLAY_VIDEO_INFO);
    }

    /**
     * Builds a JSONObject holding a playback position.
     * JSON structure: {"videoId": "xxx", "lastPos": 12345}
     */
    public static JSONObject buildLastPosJson(long lastPos, String videoId) {
        // The proxy array lists videoId before lastPos, the reverse of the parameter order; the
        // Class array follows the same order.
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{videoId, Long.valueOf(lastPos)}, null, changeQuickRedirect, true, 34338, new Class[]{String.class, Long.TYPE}, JSONObject.class);
        if (dispatch.isSupported) {
            return ((JSONObject) dispatch.result);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("videoId", videoId);
            json.put("lastPos", lastPos);
            return json;
        } catch (JSONException e) {
            // A null return means a put failed, so callers must check for null before adding the
            // entry.
            return null;
        }
    }

    /**
     * Saves the last position of a video in the history: its entry is replaced, or added when the
     * video has none.
     */
    public static void saveDate(String videoId, long lastPos) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        JSONObject entry = buildLastPosJson(lastPos, videoId);
        if (entry == null) {
            return;
        }
        String infoStr = getPlayVideoInfo();
        JSONArray jsonArray;
        try {
            jsonArray = TextUtils.isEmpty(infoStr) ? new JSONArray() : new JSONArray(infoStr);
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        int index = findHistoryIndex(videoId);
        try {
            if (index >= 0) {
                jsonArray.put(index, entry);
            } else {
                jsonArray.put(entry);
            }
        } catch (JSONException e) {
            return;
        }
        PreferenceHelper.setString(PlayerPreference.KEY_PLAY_VIDEO_INFO, jsonArray.toString());
    }
}
