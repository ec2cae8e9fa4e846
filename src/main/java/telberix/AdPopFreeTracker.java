package telberix;

import com.homework.fastad.model.local.AdPosFrequencyModel;
import com.homework.fastad.util.AlraToUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.TimeUtils;

public final class AdPopFreeTracker extends AdFreeState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counts wrong clicks on the ad-free pop-up per key for the current day; a null key is
     * ignored.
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
            // On a new day, or for a newly created entry whose date does not match today's, the
            // count restarts at 1 instead of incrementing.
            if (!frequencyModel2.dayDeviceDate.equals(formatDate)) {
                frequencyModel2.dayDeviceCount = 1;
                frequencyModel2.dayDeviceDate = formatDate;
            } else {
                frequencyModel2.dayDeviceCount++;
            }
            frequencyModel.popAdFreeDialogWrongClickMap.put(str, frequencyModel2);
            // The model is saved after each click so that the daily count persists.
            AlraToUtil.saveAdPosFrequency(frequencyModel);
        }
    }
}
