/*
 * Turns a string into Base64 text: the key's bytes in the platform default charset go through the
 * given transformer, and the result is encoded without line breaks (NO_WRAP), unless a Robust
 * redirect supplies the string instead.
 */
package app.encode;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.BytesTransformer;

public final class Base64Encoder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static String encode(String key, BytesTransformer transformer) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {key, transformer}, null, changeQuickRedirect, true, 13450, new Class[] {String.class, BytesTransformer.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    return Base64.encodeToString(transformer.transform(key.getBytes()), Base64.NO_WRAP);
  }
}
