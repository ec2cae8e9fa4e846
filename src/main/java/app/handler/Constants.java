/*
 * Holds storage path fragments and a preference key; ROOT_DIR joins three segments with
 * File.separator.
 */
package app.handler;

import java.io.File;

/**
 * 说明:常量
 */
public final class Constants {

    /**
     * SDK的默认存储地址
     */
    public static final String ROOT_DIR = "tencent" + File.separator + "mobileqq" + File.separator + "opensdk";
    public static final String TMP_DIR= "tmp";

    public static final String KEY_RESTORE_LANDSCAPE = "key_restore_landscape";

}
