/*
 * Decrypts lists of strings in place with an Rc4StringDecoder and RC4. decryptLists first decodes
 * the key list through transformList. It then decrypts each code entry with the key at the same
 * index: Base64 decoding, then RC4, then the decoder. Every method first offers its arguments to a
 * Robust PatchProxy hook. When the hook reports isSupported, the method stops there and returns
 * the hook's result if it has one. No state is kept between calls, so the methods can be called in
 * any order.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import analytics.Analytics;

import app.crypto2.Rc4StringDecoder;

import java.util.List;

public final class StringDecryptor {

    /**
     * Patch redirect that every PatchProxy call in this class consults before the method's own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance; the class has no instance fields, so one object can serve all callers.
     */
    public static final StringDecryptor INSTANCE = new StringDecryptor();

    /**
     * Both lists change in place: enKeyList is decoded first, then codeList entry i is decrypted
     * with key i. With 3 keys and 2 codes, codes 0 and 1 are decrypted and the loop returns at i =
     * 2. With 2 keys and 3 codes, code 2 is left untouched. notSaveKey reaches only the final
     * decoder call, not the key decoding.
     */
    public final void decryptLists(Rc4StringDecoder decryptable, List<String> enKeyList, List<String> codeList, boolean notSaveKey) {
        if (PatchProxy.proxy(new Object[]{decryptable, enKeyList, codeList, new Byte(notSaveKey ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 31301, new Class[]{Decryptable.class, List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If either list is null or empty nothing changes, and the keys are not decoded either.
        if (enKeyList == null || codeList == null || enKeyList.isEmpty() || codeList.isEmpty()) {
            return;
        }
        // transformList only replaces elements, so these sizes stay valid after it runs.
        int enKeySize = enKeyList.size();
        int codeSize = codeList.size();
        // 先解出密钥，再用对应密钥 RC4 解密同位置的密文
        transformList(enKeyList, decryptable);
        for (int i = 0; i < enKeySize; i++) {
            RC4 rc4 = new RC4(enKeyList.get(i));
            if (i < codeSize) {
                // The flag passed to decryptTI reaches only that method's patch hook. Its body
                // ignores the flag.
                codeList.set(i, decryptable.decrypt(decryptTI(codeList.get(i), rc4, false), notSaveKey));
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty code gives "" without using the cipher. Otherwise the decoded bytes are
     * RC4-decrypted and built into a String with the platform default charset.
     */
    private String decryptTI(String code, RC4 rc4, boolean notSaveKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, rc4, new Byte(notSaveKey ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 31302, new Class[]{String.class, RC4.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // code is non-empty here, so decodeBase64 does not take its null branch.
        byte[] decrypted = rc4.decrypt(decodeBase64(code));
        return new String(decrypted);
    }

    /**
     * Null or empty input returns null rather than an empty array.
     */
    private static byte[] decodeBase64(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 31303, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            return Base64.decode(code, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // 非 Base64 内容时按原始字节处理
            return code.getBytes();
        }
    }

    public final void transformList(List<String> list, Rc4StringDecoder decryptable) {
        if (PatchProxy.proxy(new Object[]{list, decryptable}, this, changeQuickRedirect, false, 31305, new Class[]{List.class, Decryptable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as transformListWithFlag with notSaveKey false.
        transformListWithFlag(list, decryptable, false);
    }

    /**
     * Replaces each entry with decryptable.decrypt(value, notSaveKey), from the last index to the
     * first. The list must support set(). A null or empty list is left as it is.
     */
    public final void transformListWithFlag(List<String> list, Rc4StringDecoder decryptable, boolean notSaveKey) {
        if (PatchProxy.proxy(new Object[]{list, decryptable, new Byte(notSaveKey ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 31306, new Class[]{List.class, Decryptable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = list.size() - 1; i > -1; i--) {
            String value = list.get(i);
            String decryptString = decryptable.decrypt(value, notSaveKey);
            list.set(i, decryptString);
        }
    }

    public final void decryptList(List<String> list, Rc4StringDecoder decryptable) {
        if (PatchProxy.proxy(new Object[]{list, decryptable}, this, changeQuickRedirect, false, 31307, new Class[]{List.class, Decryptable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as decryptListWithFlag with notSaveKey false.
        decryptListWithFlag(list, false, decryptable);
    }

    /**
     * Runs in place from the last index to the first, and a null or empty list is left unchanged.
     * This path uses the decoder's decryptor and cipher fields instead of its decrypt method. So
     * decryptor must be non-null unless the hook handles every entry.
     */
    public final void decryptListWithFlag(List<String> list, boolean notSaveKey, Rc4StringDecoder decryptable) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(notSaveKey ? (byte) 1 : 0), decryptable}, this, changeQuickRedirect, false, 31308, new Class[]{List.class, Boolean.TYPE, Decryptable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = list.size() - 1; i > -1; i--) {
            String value = list.get(i);
            // This call runs the decoder's own patch hook inline; without a patch it decrypts with
            // the decoder's source and cipher directly.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, new Byte(notSaveKey ? (byte) 1 : 0)}, decryptable, Rc4StringDecoder.changeQuickRedirect, false, 30400, new Class[]{String.class, Boolean.TYPE}, String.class);
            list.set(i, proxy.isSupported ? (String) proxy.result : decryptable.decryptor.decryptWithGzip(value, decryptable.cipher, notSaveKey));
        }
    }

    public final void checkHtmlResponse(List<String> codeList) {
        if (PatchProxy.proxy(new Object[]{codeList}, this, changeQuickRedirect, false, 31304, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning on an empty list keeps get(0) below from throwing. codeList itself must be
        // non-null.
        if (codeList.isEmpty()) {
            return;
        }
        // Only the first entry is inspected; the rest of the list has no effect on the report.
        String firstTI = codeList.get(0);
        if (!TextUtils.isEmpty(firstTI) && !firstTI.startsWith("<!DOCTYPE html>")) {
            Analytics.reportEvent("RC4_DECRYPT_HTML_ERROR");
        }
    }

}
