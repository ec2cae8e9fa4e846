/*
 * Decrypts a key string with one shared RC4 cipher. The input is Base64-decoded when possible,
 * otherwise its raw bytes are used, and the deciphered bytes are turned back into a String.
 * INSTANCE is built once in the static initializer with its cipher already set.
 */
package decrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ParentKeyDecryptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ParentKeyDecryptor INSTANCE;
    public RC4 cipher;

    static {
        ParentKeyDecryptor signKey = new ParentKeyDecryptor();
        if (signKey.cipher == null) {
            signKey.cipher = new RC4("RC4_KEY_PLACEHOLDER");
        }
        INSTANCE = signKey;
    }

    /**
     * Null or empty input returns an empty string. A patch can replace the whole method, or only
     * the decoding step through the redirect numbered 30659.
     */
    public final String decrypt(String nativeKey) {
        RC4 cipher = this.cipher;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nativeKey, new Byte((byte) 0)}, this,
                changeQuickRedirect, false, 30657, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(nativeKey)) {
            PatchProxyResult decodeResult = PatchProxy.proxy(new Object[]{nativeKey}, this, changeQuickRedirect,
                    false, 30659, new Class[]{String.class}, byte[].class);
            byte[] data;
            if (decodeResult.isSupported) {
                data = (byte[]) decodeResult.result;
            } else if (TextUtils.isEmpty(nativeKey)) {
                data = null;
            } else {
                try {
                    data = Base64.decode(nativeKey, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // not Base64: decrypt the raw bytes instead
                    data = nativeKey.getBytes();
                }
            }
            // Both the raw getBytes fallback and this String constructor use the platform default
            // charset.
            return new String(cipher.decrypt(data));
        }
        return "";
    }
}
