/*
 * Tracks, per ad id and per day, how often the ad-free popup was shown and wrongly clicked, in the
 * frequencyModel shared through AdFreeState. From those records it decides whether the popup is
 * held back. The record methods update and save the model; needPopAdFreeDialog only reads it.
 */
package telberix;

import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.local.AdPosFrequencyModel;
import com.homework.fastad.util.AlraToUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.TimeUtils;

public final class AdPopFreeTracker extends AdFreeState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True holds the ad-free popup back for the ad position: its config doesn't offer the popup, or
     * it was already shown or wrongly clicked today.
     */
    public static boolean needPopAdFreeDialog(String adId, AdPos.AdFreeConfig config) {
        if (config == null || config.adFreePopupEnabled != 1 || adId == null) {
            return true;
        }
        // No model yet means nothing has been recorded, so the popup is not held back.
        if (frequencyModel == null) {
            return false;
        }
        String today = TimeUtils.formatDate(System.currentTimeMillis());
        AdPosFrequencyModel.FrequencyModel shown = frequencyModel.popAdFreeDialogShowMap.get(adId);
        AdPosFrequencyModel.FrequencyModel wrong = frequencyModel.popAdFreeDialogWrongClickMap.get(adId);
        // A record counts only when it is dated today with a count above 0. Older records are
        // ignored, so the popup can return the next day.
        return (shown != null && today.equals(shown.dayDeviceDate) && shown.dayDeviceCount > 0)
                || (wrong != null && today.equals(wrong.dayDeviceDate) && wrong.dayDeviceCount > 0);
    }

    /** Counts the ad-free popup's shows per ad position for the current day and saves them. */
    public static void recordAdFreePopup(String adId) {
        if (adId == null) {
            return;
        }
        if (frequencyModel == null) {
            frequencyModel = new AdPosFrequencyModel();
        }
        String today = TimeUtils.formatDate(System.currentTimeMillis());
        AdPosFrequencyModel.FrequencyModel shown = frequencyModel.popAdFreeDialogShowMap.get(adId);
        if (shown == null) {
            shown = new AdPosFrequencyModel.FrequencyModel();
        }
        // The first show of a new day restarts the count at 1 instead of adding to the old one.
        if (!today.equals(shown.dayDeviceDate)) {
            shown.dayDeviceCount = 1;
            shown.dayDeviceDate = today;
        } else {
            shown.dayDeviceCount++;
        }
        shown.lastShowTime = System.currentTimeMillis();
        frequencyModel.popAdFreeDialogShowMap.put(adId, shown);
        AlraToUtil.saveAdPosFrequency(frequencyModel);
    }

    /**
     * Counts wrong clicks on the popup per ad id and per day. Any such click today makes
     * needPopAdFreeDialog hold the popup back for the rest of the day. Unlike recordAdFreePopup,
     * it leaves lastShowTime unchanged.
     */
    public static void recordPopAdFreeWrongClick(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4264, new Class[]{String.class}, Void.TYPE).isSupported && str != null) {
            if (frequencyModel == null) {
                frequencyModel = new AdPosFrequencyModel();
            }
            String formatDate = TimeUtils.formatDate(System.currentTimeMillis());
            AdPosFrequencyModel.FrequencyModel frequencyModel2 = frequencyModel.popAdFreeDialogWrongClickMap.get(str);
            if (frequencyModel2 == null) {
                frequencyModel2 = new AdPosFrequencyModel.FrequencyModel();
            }
            if (!frequencyModel2.dayDeviceDate.equals(formatDate)) {
                frequencyModel2.dayDeviceCount = 1;
                frequencyModel2.dayDeviceDate = formatDate;
            } else {
                frequencyModel2.dayDeviceCount++;
            }
            frequencyModel.popAdFreeDialogWrongClickMap.put(str, frequencyModel2);
            AlraToUtil.saveAdPosFrequency(frequencyModel);
        }
    }
}
