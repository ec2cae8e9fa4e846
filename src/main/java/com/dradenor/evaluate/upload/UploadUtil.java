/*
 * Static helpers shared by the uploaders: an encrypted, time-stamped access key built from the
 * reference text, a filter that replaces non-ASCII characters, and a JSON put that stores
 * bracketed strings as arrays.
 */
package com.dradenor.evaluate.upload;

import android.util.Base64;

import com.baidu.homework.common.utils.ServerTimeUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {

    private static final String AA_BB = "YOUR_AES_KEY_16B";

    /**
     * rt must not be null. A JSON-array string is reduced to its first element, and a parse
     * failure leaves rt unchanged. Any failure while encrypting makes the method return an empty
     * string.
     */
    public static final String getAccessKey(String rt) {
        if (rt.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(rt);
                if (array.length() > 0) {
                    rt = array.get(0).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The server time is divided by 1000 before it is appended after "@".
        String rt2 = rt + "@" + (ServerTimeUtils.getServerTime() / 1000);
        String result = "";
        try {
            byte[] content = rt2.getBytes("utf-8");
            int len = content.length;
            // For example, 20 bytes gives count 1 and mod 4, so newLen is 32 and 12 spaces are
            // appended. 32 bytes gives mod 0 and the content is left unchanged.
            int count = len / 16;
            int mod = len % 16;
            // pad with spaces up to a multiple of the 16-byte block size
            if (mod != 0) {
                int newLen = count * 16 + 16;
                byte[] newContent = new byte[newLen];
                System.arraycopy(content, 0, newContent, 0, content.length);
                Arrays.fill(newContent, content.length, newLen, (byte) ' ');
                content = newContent;
            }
            // AA_BB is passed as both of the first two arguments. The cipher bytes are
            // Base64-encoded without line breaks.
            byte[] cipherText = HttpUploader.encrypt(AA_BB, AA_BB, content);
            result = Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every char above 127 becomes a space, so the length is kept; for example, "héllo" becomes "h
     * llo". If nothing changed, the same instance is returned.
     */
    public static String filterText(final String rt) {
        boolean hasWrongCode = false;
        char[] chars = rt.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            char c = chars[i];
            if (c > 127) {
                chars[i] = ' ';
                hasWrongCode = true;
            }
        }
        return hasWrongCode ? new String(chars) : rt;
    }

    /**
     * A null value adds no key. A value starting with "[" must parse as JSON, or the JSONException
     * reaches the caller.
     */
    static void checkCastJsonArray(JSONObject obj, String key, String value) throws JSONException {
        if (value != null) {
            if (value.startsWith("[")) {
                obj.put(key, new JSONArray(value));
            } else {
                obj.put(key, value);
            }
        }
    }

}
