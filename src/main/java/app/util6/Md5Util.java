/*
 * Turns a string into the lower-case hex form of its MD5 digest.
 */
package app.util6;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Appends two hex digits per digest byte, giving 32 characters. Example: byte 0x0a becomes
     * 0x10a, which is "10a", trimmed to "0a". getBytes uses the platform default charset, so the
     * digest of non-ASCII text depends on it. A null value throws NullPointerException. A missing
     * MD5 algorithm is rethrown unchecked.
     */
    public static String md5(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 10994, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes());
            StringBuilder builder = new StringBuilder();
            int bytes = digest.length;
            int i = 0;
            while (i < bytes) {
                // Setting bit 8 keeps a leading zero for bytes below 0x10.
                builder.append(Integer.toHexString((digest[i] & 255) | 256).substring(1));
                i++;
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
