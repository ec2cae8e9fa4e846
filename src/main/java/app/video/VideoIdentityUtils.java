package app.video;

import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceHelper;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

/**
 * Whether the user may still send feedback on a video. The page records each video it took
 * feedback on (the "didFeedBackVideoCache" action) in KEY_FEEDBACK_NEW_TAG as a comma-joined list
 * of userId_videoId_tid ids; a video is done when an entry ends with its videoId_tid.
 */
public final class VideoIdentityUtils {

    private VideoIdentityUtils() {
    }

    /**
     * True while no recorded entry belongs to this video and tid.
     */
    public static boolean canSubmitFeedback(String videoId, String tid) {
        String ids = PreferenceHelper.getString(PlayerPreference.KEY_FEEDBACK_NEW_TAG);
        if (TextUtils.isEmpty(ids)) {
            return true;
        }
        String suffix = "_" + videoId + "_" + tid;
        for (String id : ids.split(",")) {
            if (id.endsWith(suffix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same check under the name the end-of-video view calls: true while feedback can still be
     * sent.
     */
    public static boolean hasFeedback(String videoId, String tid) {
        return canSubmitFeedback(videoId, tid);
    }
}
