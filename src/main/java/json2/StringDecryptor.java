/*
 * Decrypts a string through the static decryptor field. That field must be assigned before decrypt
 * is called; with none set, decrypt throws IllegalArgumentException.
 */
package json2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import crypto.JtmDecryptor;

/**
 * 字符串解密
 */
public final class StringDecryptor {

    public static JtmDecryptor decryptor;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解密字符串
     *
     * @param json .
     * @return string
     */
    public static String decrypt(String json) {
        Object[] hotBc81 = new Object[]{json};
        // When the hook answers first, the decryptor field is not consulted at all.
        PatchProxyResult hotResult81 = PatchProxy.proxy(hotBc81, null, changeQuickRedirect, true, 533, new Class[]{String.class}, String.class);
        if (hotResult81.isSupported) {
            return (String) hotResult81.result;
        }

        if (decryptor == null) {
            throw new IllegalArgumentException("you must implements IJtmDecryptor");
        } else {
            return decryptor.decrypt(json);
        }
    }

}
