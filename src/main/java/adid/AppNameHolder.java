/*
 * Caches one advertising id for the whole process: getAdid reads the Android id through the given
 * context, hashes it with SHA-1 and keeps the hex text in a volatile field, so later calls return
 * it even with a null context.
 */
package adid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.baidu.android.common.security.MD5Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's advertising device id (adid): the SHA-1 of the device's Android id as 40 hex digits,
 * read once and kept.
 */
public final class AppNameHolder {
    public static final AppNameHolder INSTANCE = new AppNameHolder();

    private volatile String adid;

    private AppNameHolder() {
    }

    @SuppressLint("HardwareIds")
    public String getAdid(Context context) {
        // Reads the volatile field once, so the null check and the return see the same value; two
        // threads racing here just compute the same hash.
        String value = adid;
        if (value != null) {
            return value;
        }
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null context or a missing id gives "" without caching it, so a later call can still
        // fill the field.
        if (androidId == null || androidId.isEmpty()) {
            return "";
        }
        value = sha1Hex(androidId);
        adid = value;
        return value;
    }

    private static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return MD5Util.toHexString(digest, "", true);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
