/*
 * Static helpers that read and update search-related preferences: a capped correction counter, a
 * rolling three-bit history of no-answer results, and a reported flag that is only ever set to
 * true. Each method first offers the call to PatchProxy and returns when the result reports
 * isSupported. The int helpers read the current value, derive the new one and write it back,
 * printing any Throwable from the write instead of throwing it.
 */
package app.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.search.SearchPreference;
import com.dradenor.parent.base.CommonPreference;

import app.prefs.PreferenceHelper;

/**
 * 搜索相关偏好存取（修正次数、搜索无答案记录、搜索上报状态）。
 */
public final class SearchPrefsHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SearchPrefsHelper INSTANCE = new SearchPrefsHelper();

    public static final void incrementCorrectionCount() {
        PatchProxyResult redirect = com.meituan.robust.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20456, new Class[0], Integer.TYPE);
        if (redirect.isSupported) {
            ((Integer) redirect.result).intValue();
            return;
        }
        int current = PreferenceHelper.getInt(CommonPreference.KEY_CORRECTION_COUNT);
        // The counter only grows while it is at most 3, so it stops at 4: 3 becomes 4, and 4 stays
        // 4.
        int updated = current <= 3 ? current + 1 : current;
        try {
            PreferenceHelper.putInt(CommonPreference.KEY_CORRECTION_COUNT, updated);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static final void setSearchNoAnswer(boolean noAnswer) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{Byte.valueOf(noAnswer ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20457, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int storedValue = PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_NO_ANSWER);
        // Shifts the older results left and adds the newest as the low bit; the mask with 7 below
        // keeps the last three. Example: stored 5 (101) with noAnswer true gives 11 (1011), which
        // is stored as 3 (011).
        int reInt = (storedValue << 1) + (noAnswer ? 1 : 0);
        try {
            PreferenceHelper.putInt(CommonPreference.KEY_SEARCH_NO_ANSWER, reInt & 7);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void clearSearchNoAnswer() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 0), 1, null}, null, changeQuickRedirect, true, 20458, new Class[]{Boolean.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pushes a false result instead of zeroing the value, so earlier true bits stay, shifted
        // one place, until the mask drops them: 7 becomes 6.
        setSearchNoAnswer(false);
    }

    public static final void markSearchReported(Integer scanResult) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{scanResult}, null, changeQuickRedirect, true, 20459, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a scan result of exactly 1 marks the search as reported; null and every other value
        // leave the flag alone.
        if (scanResult == null || scanResult.intValue() != 1) {
            return;
        }
        boolean reported = PreferenceHelper.getBoolean(SearchPreference.SEARCH_HAVE_REPORT);
        // The flag is written only while it is unset, and nothing here ever sets it back to false.
        if (!reported) {
            PreferenceHelper.putBoolean(SearchPreference.SEARCH_HAVE_REPORT, true);
        }
    }
}
