/*
 * Persists the last chosen sub tab of four camera modes, each as one int under its own
 * PreferenceHelper key, with a getter and a setter per mode. Tabs call the setters when a sub tab
 * is chosen, and the getters feed their default selection and TabTypeResolver.transformType.
 * BookTranslateTab and WordTab share the English translate key, so both read back whichever index
 * was saved last. No range check is made, so any int passed in is stored and returned unchanged.
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.preference.SearchPreference;
import app.prefs.PreferenceHelper;

/**
 * 不同 type tab 的持久化类型
 *
 */
public final class TabTypePrefs {

    /**
     * When a Robust patch supports a method, the getters return the patched result unboxed from
     * Integer and the setters skip the write.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取上次的批改类型
     *
     * @return 类型
     */
    public static int getCorrectType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12446, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns whatever int PreferenceHelper holds for the key; the value for a key never
        // written is decided there.
        return PreferenceHelper.getInt(SearchPreference.LAST_CORRECT_TYPE);
    }

    /**
     * 获取上次的拍照搜题类型
     *
     * @return 类型
     */
    public static int getPicSearchType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12447, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return PreferenceHelper.getInt(SearchPreference.LAST_PIC_SEARCH_TYPE);
    }

    /**
     * 获取上次的英文翻译类型
     *
     * @return 类型
     */
    public static int getEnglishTranslateType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12448, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Read by both English translate tabs: 0 selects their first sub tab and any other value
        // the second.
        return PreferenceHelper.getInt(SearchPreference.LAST_ENGLISH_TRANSLATE_TYPE);
    }

    /**
     * 获取上次的错题重练类型
     *
     * @return 类型
     */
    public static int getWrongRetrainingType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12449, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return PreferenceHelper.getInt(SearchPreference.LAST_WRONG_RETRAINING_TYPE);
    }

    /**
     * 保存批改类型
     *
     * @param value tab 类型
     */
    public static void setCorrectType(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 12442, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceHelper.putInt(SearchPreference.LAST_CORRECT_TYPE, value);
    }

    /**
     * 保存拍照搜题类型
     *
     * @param value tab 类型
     */
    public static void setPicSearchType(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 12443, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceHelper.putInt(SearchPreference.LAST_PIC_SEARCH_TYPE, value);
    }

    /**
     * 保存英文翻译类型
     *
     * @param value tab 类型
     */
    public static void setEnglishTranslateType(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 12444, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Callers pass the raw sub tab index from onTabSelected, so the stored value is a
        // position, not a TakePictureMode.
        PreferenceHelper.putInt(SearchPreference.LAST_ENGLISH_TRANSLATE_TYPE, value);
    }

    /**
     * 保存错题重练类型
     *
     * @param value tab 类型
     */
    public static void setWrongRetrainingType(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 12445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceHelper.putInt(SearchPreference.LAST_WRONG_RETRAINING_TYPE, value);
    }

}
