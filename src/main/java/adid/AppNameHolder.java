package adid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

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
        String value = adid;
        if (value != null) {
            return value;
        }
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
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
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
