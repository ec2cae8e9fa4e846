/*
 * The two translation directions between English and Chinese, with no per-constant data.
 */
package translate;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @description 翻译方向
 */
public enum TranslateDirection {

    /**
     * 英文翻译成中文
     */

    ENGLISH_TO_CHINESE,
    /**
     * 中文翻译成英文
     */

    CHINESE_TO_ENGLISH;
    public static ChangeQuickRedirect changeQuickRedirect;

}
