/*
 * Lists the three camera modes (translation, word lookup and book read-aloud), with no
 * per-constant data.
 */
package translate;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @description 拍照模式
 */
public enum TakePictureMode {
    /**
     * 拍照翻译
     */
    TAKE_PICTURE_TRANSLATE,

    /**
     * 拍照查词
     */
    TAKE_PICTURE_WORD,

    /**
     * 拍照朗读
     */
    TAKE_PICTURE_BOOK_READ;

    public static ChangeQuickRedirect changeQuickRedirect;

}
