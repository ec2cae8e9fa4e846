/*
 * Static test that a file exists with content: null, missing and zero-byte files fail, and a
 * loaded patch can override the answer.
 */
package media.m3u8;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public final class FileValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final FileValidator instance = new FileValidator();

    public static final boolean isValid(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 34290, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result)
                    .booleanValue();

        // The null check comes first, so exists() and length() are never called on null.
        if (file != null && file.exists() && file.length() > 0L)
            return true;

        return false;
    }
}
