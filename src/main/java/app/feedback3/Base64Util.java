package app.feedback3;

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
}
