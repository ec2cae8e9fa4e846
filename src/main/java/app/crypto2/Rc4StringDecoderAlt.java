/*
 * Adapts a ResponseDecryptor and a held RC4 instance to the StringDecryptor interface, forwarding
 * each string and flag to decryptWithGzip with that cipher.
 */
package app.crypto2;

import com.baidu.android.common.security.RC4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.StringDecryptor;

public final class Rc4StringDecoderAlt implements StringDecryptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ResponseDecryptor decryptor;
    public final RC4 cipher;

    public Rc4StringDecoderAlt(ResponseDecryptor decryptor, RC4 cipher) {
        this.decryptor = decryptor;
        this.cipher = cipher;
    }

    @Override
    public String decrypt(String plainText, boolean z) {
        // The input named plainText is the text being decrypted; when PatchProxy reports
        // isSupported its result replaces the call, otherwise z passes through unchanged as the
        // gzip flag.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plainText, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30401, new Class[]{String.class, Boolean.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : this.decryptor.decryptWithGzip(plainText, this.cipher, z);
    }
}
