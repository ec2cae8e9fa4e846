/*
 * Wraps a ResponseDecryptor and a fixed RC4 instance as a Decryptable, so callers pass only the
 * ciphertext and a gzip flag while the held cipher is supplied for them.
 */
package app.crypto2;

import com.baidu.android.common.security.RC4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.crypto.Decryptable;

public final class Rc4StringDecoder implements Decryptable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ResponseDecryptor decryptor;
    public final RC4 cipher;

    public Rc4StringDecoder(ResponseDecryptor source, RC4 key) {
        this.decryptor = source;
        this.cipher = key;
    }

    public String decrypt(String cipherText, boolean isGzipContent) {
        // PatchProxy runs first with the boolean boxed as byte 1 or 0; if it reports isSupported,
        // its result is returned and the delegation below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cipherText, Byte.valueOf(isGzipContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30399, new Class[]{String.class, Boolean.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : this.decryptor.decryptWithGzip(cipherText, this.cipher, isGzipContent);
    }
}
