/*
 * Maps a mode type number to the last saved sub tab type for that mode, read through TabTypePrefs.
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 实际类型转换器
 *
 */
public final class TabTypeResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int transformType(int originType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(originType)}, null, changeQuickRedirect, true, 12441, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: 7 and 15 both return the shared English translate type, 11 returns the wrong
        // retraining type, and an unlisted type such as 3 returns 0 without reading any
        // preference.
        switch (originType) {
            case 7:
            case 15:
                // 英文翻译分为电子书跟划词翻译
                return TabTypePrefs.getEnglishTranslateType();
            case 9:
                return TabTypePrefs.getCorrectType();
            case 10:
                return TabTypePrefs.getPicSearchType();
            case 11:
                return TabTypePrefs.getWrongRetrainingType();
            default:
                // 默认向 0 对齐
                return 0;
        }
    }
}
