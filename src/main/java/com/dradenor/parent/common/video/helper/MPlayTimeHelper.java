/*
 * Stores the last playback position for each video id as a JSON array string in preferences, with
 * one object per video holding videoId and lastPos. Every operation re-reads and re-parses the
 * stored string, and an empty or unparsable string counts as an empty array. addTimeInfo replaces
 * the entry at the index that getJObjectPosById finds, or appends a new one, then writes the whole
 * array back. getLastPosById reads the lastPos of a single entry.
 */
package com.dradenor.parent.common.video.helper;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.common.video.MultiSpeedPlayerPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MPlayTimeHelper {
    public static final MPlayTimeHelper INSTANCE = new MPlayTimeHelper();

    private MPlayTimeHelper() {
    }

    /**
     * Builds the {videoId, lastPos} entry for one video and returns null if a JSONException
     * occurs.
     */
    private final JSONObject createTimeObject(String videoId, long playTime) {
        JSONObject timeObject = new JSONObject();
        try {
            timeObject.put("videoId", videoId);
            timeObject.put("lastPos", playTime);
            return timeObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Scans the array in order and returns the index of the first entry whose videoId equals the
     * argument, or -1 for an empty id, no match, or a parse failure.
     */
    private final int getJObjectPosById(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return -1;
        }
        String tieInfosStr = getStoreTimeInfo();
        JSONArray timeArray;
        if (!TextUtils.isEmpty(tieInfosStr)) {
            try {
                timeArray = new JSONArray(tieInfosStr);
            } catch (JSONException e) {
                timeArray = new JSONArray();
            }
        } else {
            timeArray = new JSONArray();
        }
        try {
            int size = timeArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = timeArray.getJSONObject(i);
                String itemVideoId = item.getString("videoId");
                // The value is discarded. The call only makes a missing or non-numeric lastPos
                // throw, which ends the whole scan with -1.
                item.getLong("lastPos");
                if (Intrinsics.areEqual(videoId, itemVideoId)) {
                    return i;
                }
            }
            return -1;
        } catch (JSONException e) {
            return -1;
        }
    }

    private final String getStoreTimeInfo() {
        String timeInfo = PreferenceUtils.getString(MultiSpeedPlayerPreference.KEY_PLAY_VIDEO_INFO);
        Intrinsics.checkNotNullExpressionValue(timeInfo, "PreferenceUtils.getStrin…ence.KEY_PLAY_VIDEO_INFO)");
        return timeInfo;
    }

    /**
     * Runs the same scan as getJObjectPosById but returns the matching object itself, or null.
     */
    private final JSONObject getJObjectById(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        String tieInfosStr = getStoreTimeInfo();
        JSONArray timeArray;
        if (!TextUtils.isEmpty(tieInfosStr)) {
            try {
                timeArray = new JSONArray(tieInfosStr);
            } catch (JSONException e) {
                timeArray = new JSONArray();
            }
        } else {
            timeArray = new JSONArray();
        }
        try {
            int size = timeArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = timeArray.getJSONObject(i);
                String itemVideoId = item.getString("videoId");
                item.getLong("lastPos");
                if (Intrinsics.areEqual(videoId, itemVideoId)) {
                    return item;
                }
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns 0 for an empty id, an unknown id, an unreadable store, or a lastPos that cannot be
     * read as a long.
     */
    public final long getLastPosById(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        JSONObject jo = getJObjectById(videoId);
        if (jo != null) {
            try {
                return jo.getLong("lastPos");
            } catch (JSONException e) {
            }
        }
        return 0;
    }

    public final void addTimeInfo(String videoId, long playTime) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        String tieInfosStr = getStoreTimeInfo();
        JSONArray timeArray;
        if (!TextUtils.isEmpty(tieInfosStr)) {
            try {
                timeArray = new JSONArray(tieInfosStr);
            } catch (JSONException e) {
                timeArray = new JSONArray();
            }
        } else {
            timeArray = new JSONArray();
        }
        boolean isAdd = true;
        try {
            // The index comes from a separate parse of the same stored string, so it refers to the
            // same entry in timeArray. When the lookup reports -1 because of a malformed entry, a
            // new entry is still appended, so an id can appear twice and reads take the first
            // match.
            int pos = getJObjectPosById(videoId);
            if (pos != -1) {
                timeArray.put(pos, createTimeObject(videoId, playTime));
                isAdd = false;
            }
            if (isAdd) {
                timeArray.put(createTimeObject(videoId, playTime));
            }
            PreferenceUtils.setString(MultiSpeedPlayerPreference.KEY_PLAY_VIDEO_INFO, timeArray.toString());
        } catch (JSONException e) {
            timeArray.put(createTimeObject(videoId, playTime));
            PreferenceUtils.setString(MultiSpeedPlayerPreference.KEY_PLAY_VIDEO_INFO, timeArray.toString());
        }
    }
}
