package app.feedback3;

import android.util.Base64;

import com.baidu.android.common.security.MD5Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Base64Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string for null input or when hashing throws, so callers never receive null
     * from this path.
     */
    public static String md5(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, new Byte((byte) 1)}, null, changeQuickRedirect,
                true, 5708, new Class[]{byte[].class, boolean.class}, String.class);
        // A patch that handles the call supplies the hash, and the local computation is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bytes != null) {
            try {
                return MD5Util.toMd5(bytes, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * The image bytes as one line of Base64 text, as the picture search inputs carry them (as the
     * handwriting search encodes its image); null gives an empty string.
     */
    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
