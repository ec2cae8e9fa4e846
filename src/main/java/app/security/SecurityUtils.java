/*
 * Static helpers for a push component. They talk to a server with signed, gzip-compressed and
 * encrypted requests, encrypt short strings with AES-CBC, schedule alarms that restart background
 * work, and turn notification-click JSON into activity launches. requestServer is the network
 * core: it signs each call, encrypts the payload with a per-call random nonce, sends it through
 * postRequest and, when asked, decrypts the reply; checkRemoteSwitch is one caller shown here.
 * handleNotificationAction parses a click payload, builds an Intent through buildLaunchIntent,
 * buildMarketIntent or Intent.parseUri, screens it with isComponentNotExported, adds extras with
 * putExtrasFromJson and then reports the click. Shared state lives in PrefsManager preferences
 * (failure counters, first-failure timestamps, network settings, alarm times) rather than in
 * fields. Most methods catch Throwable and return an empty value, null or false instead of
 * throwing.
 */
package app.security;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.techain.TechainService;
import com.baidu.techain.ac.F;
import com.baidu.techain.ac.TH;
import com.baidu.techain.ac.U;
import com.baidu.techain.core.ApkInfo;
import com.heytap.msp.push.HeytapPushManager;
import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

import apk.ApkInfoManager;
import crypto.CryptoRandom;
import hash.HashUtils;
import prefs.PrefsManager;
import prefs.PrefsStore;
import push.PushLog;
import push.PushMessageReceiver;

import util.AdError2;
import util.CaptureTask;
import util.CommonUtils;
import util.DingTalkClickTask;
import util.DrawHelper;
import util.HostProvider;
import util.HttpRequest;
import util.KeyProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so no instance is needed; state that must outlive a call is kept in
 * PrefsManager preferences.
 */
public final class SecurityUtils {

    public static Context appContext;

    /**
     * Asks the server whether the given package is switched on. It returns true for an empty
     * package name without any network call, true when the JSON reply has "response" equal to 1,
     * and false for an empty reply, a parse error or any other failure.
     */
    public static boolean checkRemoteSwitch(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName))
                return true;
            boolean success = false;
            // The base URL is stored Base64-encoded and encrypted, and is decrypted at run time
            // with KeyProvider.aesKey.
            String url = "aYuwX3/Ci4gnjN1gkNedIuxFhYRnuEFwIGANhgtZw5yqTEXickWcz6a45TVocCp1";
            try {
                byte[] data = Base64.decode(url, 0);
                byte[] aesKey = KeyProvider.aesKey;
                data = F.getInstance().ad(data, aesKey);
                url = new String(data);
            } catch (Throwable e) {
                // If decryption fails the base URL becomes empty, so the request below goes to a
                // bare "p/1/r" path; the outer catch turns whatever follows into false.
                url = "";
            }
            url = url + "p/1/r";
            // The package name is the request body; throwOnEmpty is false so an empty reply comes
            // back as "" instead of an exception, and isEncryptedResponse is false so the reply is
            // parsed as plain JSON.
            String result = requestServer(context, url, packageName, false, false);
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            JSONObject jsonObject = new JSONObject(result);
            // getInt throws if "response" is missing or not a number, and the outer catch then
            // returns false.
            boolean response = jsonObject.getInt("response") == 1;
            success = response;
            return success;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns the signer certificates of one jar entry. JarEntry.getCertificates only reports
     * certificates once the entry's data has been read to the end, so the loop drains the stream
     * into readBuffer before asking. readBuffer is scratch space owned by the caller and may be
     * reused across entries. An unsigned entry yields null from getCertificates, and a read
     * failure yields an empty array.
     */
    public static Certificate[] readCertificates(JarFile file, JarEntry entry, byte[] readBuffer) {
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(file.getInputStream(entry));
            // The read data is discarded; reading is done only so the jar verifier can check the
            // entry.
            while(inputStream.read(readBuffer, 0, readBuffer.length) != -1) {}

            Certificate[] certs = entry.getCertificates();
            try {
                // Closed here and again in finally; the second close is harmless because the
                // stream is already closed.
                inputStream.close();
            } catch (Throwable th) {
            }
            return certs;
        } catch (Throwable th2) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th) {
                }
            }
        }
        return new Certificate[0];
    }

    @SuppressLint("WrongConstant")
    public static void scheduleTechainAlarm(Context context) {
        AlarmManager alarmManager = null;
        PendingIntent pendingIntent = null;
        long triggerTime = 0L;
        try {
            PrefsManager prefsManager = PrefsManager.getInstance(context);
            PrefsStore prefs = prefsManager.store;
            SharedPreferences.Editor editor = prefsManager.editor;

            int intervalHours = prefs.getInt("appal_te", 24);
            // The multiplication is done in long because the literal is a long; an int product
            // would overflow above 596 hours.
            long intervalMs = intervalHours * 3600000L;
            alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent intent = new Intent("com.baidu.action.Techain.VIEW");
            intent.setClass(context, TechainService.class);
            intent.setPackage(context.getPackageName());
            intent.addCategory("com.baidu.category.techain");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("from_plugin_package", context.getPackageName());
            // target_class and target_method are the extras handleWork reads to load a class and
            // invoke a (Context, Intent) method on a new instance of it.
            intent.putExtra("target_class", U.class.getCanonicalName());
            intent.putExtra("target_method", "handleWork");
            intent.putExtra("from", 6);

            // On Android 12 and later a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT refreshes the extras of an
            // existing matching PendingIntent.
            if (CommonUtils.isAndroid12OrLater(context)) {
                pendingIntent = PendingIntent.getService(context, 1000, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getService(context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The trigger is the interval minus 10 minutes plus a random 0 to 20 minutes. With the
            // default 24 hours it lands between 23h50m and 24h10m from now.
            triggerTime = System.currentTimeMillis() + intervalMs - 600000L + (long) (Math.random() * 1200000.0d);
            editor.putLong("npuct", triggerTime);
            editor.commit();
        } catch (Throwable th) {
            // Any failure while preparing returns before touching the alarm, so an earlier alarm
            // stays in place.
            return;
        }
        try {
            // Cancelling first removes an alarm already registered for the same PendingIntent
            // before the new time is set.
            alarmManager.cancel(pendingIntent);
        } catch (Throwable th2) {
        }
        try {
            // Type 1 is the wall-clock alarm type that does not wake the device, which matches a
            // trigger time built from System.currentTimeMillis.
            alarmManager.set(1, triggerTime, pendingIntent);
        } catch (Throwable th3) {
        }
    }

    /**
     * Reads one application meta-data value as a string. It returns null when the package info,
     * the meta-data bundle or the key is missing, when the value turns into an empty string, or
     * when the lookup throws.
     */
    public static String getMetaDataString(Context context, String metaKey) {
        Object obj;
        String str;
        try {
            ApplicationInfo applicationInfo = PackageManagerAdapter.getApplicationInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_META_DATA);
            // The assignment to obj happens inside the condition, so the value is fetched only
            // after both null checks pass.
            if (!(applicationInfo == null || applicationInfo.metaData == null || (obj = applicationInfo.metaData.get(metaKey)) == null)) {
                str = String.valueOf(obj);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Maps null or "" to "" and returns any other string unchanged, so callers can append or
     * compare without a null check.
     */
    public static String nonEmptyOrBlank(String str) {
        try {
            return !TextUtils.isEmpty(str) ? str : "";
        } catch (Throwable th) {
            return "";
        }
    }


    /**
     * Encrypts a UTF-8 string with AES-CBC under a fresh random 16-byte IV and returns one hex
     * string in which the IV is hidden inside the ciphertext. The key must be at least 16 bytes;
     * on a bad argument or failure it logs and returns "". decryptMixed reverses the layout
     * exactly, so the two must be changed together.
     */
    public static String encryptMixed(String content, byte[] key) {
        String result = "";
        byte[] aesEncrypt;
        if (TextUtils.isEmpty(content)) {
            logError("CBC", "encrypt 2 content is null");
        } else if (key == null) {
            logError("CBC", "encrypt 2 key is null");
        } else if (key.length < 16) {
            logError("CBC", "encrypt 2 key error: 2 key length less than 16 bytes.");
        } else {
            // A new IV is drawn for every call, so encrypting the same text twice gives different
            // output.
            byte[] generateIv = CryptoRandom.generateIv(16);
            if (TextUtils.isEmpty(content)) {
                logError("CBC", "encrypt 5 content is null");
                aesEncrypt = new byte[0];
            } else if (key.length < 16) {
                logError("CBC", "encrypt 5 key error: 5 key length less than 16 bytes.");
                aesEncrypt = new byte[0];
            } else if (generateIv.length < 16) {
                logError("CBC", "encrypt 5 iv error: 5 iv length less than 16 bytes.");
                aesEncrypt = new byte[0];
            } else {
                try {
                    aesEncrypt = aesEncrypt(content.getBytes("UTF-8"), key, generateIv);
                } catch (UnsupportedEncodingException e) {
                    logError("CBC", " cbc encrypt data error" + e.getMessage());
                    aesEncrypt = new byte[0];
                }
            }
            // aesEncrypt returns an empty array on failure, which ends here with result still "".
            if (aesEncrypt != null && aesEncrypt.length != 0) {
                String ivHex = bytesToHex(generateIv);
                String cipherHex = bytesToHex(aesEncrypt);
                if (!TextUtils.isEmpty(ivHex) && !TextUtils.isEmpty(cipherHex)) {
                    // Interleave ciphertext hex and IV hex into a single string
                    try {
                        // PKCS5 padding makes the ciphertext at least 16 bytes (32 hex chars) and
                        // the IV is 32 hex chars. The output positions are: cipher 0-6, IV 0-6 at
                        // 6-12, cipher 6-10 at 12-16, IV 6-16 at 16-26, cipher 10-16 at 26-32, IV
                        // 16-32 at 32-48, then the rest of the cipher from 48. A three-byte input
                        // therefore gives a 64-char result.
                        result = cipherHex.substring(0, 6) + ivHex.substring(0, 6) + cipherHex.substring(6, 10) + ivHex.substring(6, 16) + cipherHex.substring(10, 16) + ivHex.substring(16) + cipherHex.substring(16);
                    } catch (Exception e2) {
                        logError("CBC", "mix exception: " + e2.getMessage());
                    }
                }
            }
        }
        return result;
    }
    /**
     * Decodes bytes as UTF-8 and passes null through as null. UTF-8 is a charset every Java
     * platform must support, so the IllegalStateException is not expected in practice.
     */
    public static String bytesToUtf8String(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e);
        }
    }

    /**
     * Wraps a string array in a JSONArray, keeping the order. A null or empty array, or any
     * failure, gives an empty JSONArray rather than null.
     */
    public static JSONArray toJsonArray(String[] items) {
        try {
            if (items == null || items.length == 0) {
                return new JSONArray();
            }
            JSONArray jsonArray = new JSONArray();
            for (String item : items) {
                jsonArray.put(item);
            }
            return jsonArray;
        } catch (Throwable th) {
            return new JSONArray();
        }
    }

    /**
     * Stores the network-policy numbers found at config["3"]["c"] in the network preferences. Each
     * field is copied only when it is positive; optInt returns 0 for a missing or non-numeric
     * field, so absent fields leave the earlier stored value in place. For example {"n":2,"t":0}
     * stores re_net_ty=2 and leaves re_net_over unchanged.
     */
    public static void saveNetworkConfig(Context context, JSONObject config) {
        JSONObject netConfig;
        try {
            PrefsManager prefsManager = PrefsManager.getInstance(context);
            // getJSONObject throws when "c" is missing, and the surrounding catch then skips every
            // update.
            if (!(config == null || config.optJSONObject("3") == null || (netConfig = config.optJSONObject("3").getJSONObject("c")) == null)) {
                SharedPreferences.Editor netEditor;
                SharedPreferences.Editor netEditor2;
                SharedPreferences.Editor netEditor3;
                // Each field is committed on its own, so a failure partway through keeps the
                // values already written.
                int optInt = netConfig.optInt("n");
                if (optInt > 0) {
                    netEditor3 = prefsManager.netEditor;
                    netEditor3.putInt("re_net_ty", optInt);
                    netEditor3.commit();
                }
                optInt = netConfig.optInt("i");
                if (optInt > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("re_net_hr", optInt);
                    netEditor2.commit();
                }
                optInt = netConfig.optInt("i2");
                if (optInt > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("re_net_hr_bc", optInt);
                    netEditor2.commit();
                }
                optInt = netConfig.optInt("w");
                if (optInt > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("re_net_wt", optInt);
                    netEditor2.commit();
                }
                if (netConfig.optInt("s1") > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("re_net_one_lt", netConfig.optInt("s1"));
                    netEditor2.commit();
                }
                optInt = netConfig.optInt("s2");
                if (optInt > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("re_net_dy_lt", optInt);
                    netEditor2.commit();
                }
                optInt = netConfig.optInt("t");
                if (optInt > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("re_net_over", optInt);
                    netEditor2.commit();
                }
                optInt = netConfig.optInt("l1");
                if (optInt > 0) {
                    netEditor2 = prefsManager.netEditor;
                    netEditor2.putInt("up_nu_co", optInt);
                    netEditor2.commit();
                }
                optInt = netConfig.optInt("l2");
                if (optInt > 0) {
                    netEditor = prefsManager.netEditor;
                    netEditor.putInt("up_nu_li", optInt);
                    netEditor.commit();
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Closes the stream if it is non-null and logs an IOException instead of throwing, for use in
     * finally blocks.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Same as closeInputStream for output streams; the log tag has no prefix, unlike
     * closeOutputStreamLogged.
     */
    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Raw AES-CBC-PKCS5 encryption. key and iv must be at least 16 bytes, and the key must be
     * exactly 16, 24 or 32 bytes or the cipher throws InvalidKeyException, which is logged. Every
     * failure returns an empty array, never null, so callers test for length zero.
     */
    public static byte[] aesEncrypt(byte[] content, byte[] key, byte[] iv) {
        if (content == null) {
            logError("CBC", "encrypt 6 content is null");
            return new byte[0];
        } else if (content.length == 0) {
            logError("CBC", "encrypt 6 content length is 0");
            return new byte[0];
        } else if (key == null) {
            logError("CBC", "encrypt 6 key is null");
            return new byte[0];
        } else if (key.length < 16) {
            logError("CBC", "encrypt 6 key error: 6 key length less than 16 bytes.");
            return new byte[0];
        } else if (iv.length < 16) {
            logError("CBC", "encrypt 6 iv error: 6 iv length less than 16 bytes.");
            return new byte[0];
        } else {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            try {
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                instance.init(1, secretKeySpec, new IvParameterSpec(iv));
                return instance.doFinal(content);
            }
            catch (NoSuchAlgorithmException e)
            {
                logError("CBC", "NoSuchAlgorithmException: " + e.getMessage());
            }
            catch (NoSuchPaddingException e2) {
                logError("CBC", "NoSuchPaddingException: " + e2.getMessage());
            }
            catch (InvalidKeyException e3)
                {
                logError("CBC", "InvalidKeyException: " + e3.getMessage());
            }
            catch (InvalidAlgorithmParameterException e4)
                {
                logError("CBC", "InvalidAlgorithmParameterException: " + e4.getMessage());
            }
            catch (IllegalBlockSizeException e5)
            {
                logError("CBC", "IllegalBlockSizeException: " + e5.getMessage());
            }
            catch (BadPaddingException e6) {
                logError("CBC", "BadPaddingException: " + e6.getMessage());
            }
            catch(NullPointerException e7)
                {
                logError("CBC", "NullPointerException: " + e7.getMessage());
            }

        }
        return new byte[0];
    }

    /**
     * Finds which app launched an activity by reflectively calling getLaunchedFromUid on the
     * activity-manager object with the activity's token, then turning that uid into a name. The
     * result holds the package name at index 0 and the uid as a string at index 1; both stay null
     * if the name is empty or any step fails.
     */
    public static String[] getLaunchingPackage(Activity activity, Object iActivityManagerSingle, Object iBinder) {
        String[] result = new String[2];
        try {
            Method callingMethod = iActivityManagerSingle.getClass().getMethod("getLaunchedFromUid", new Class[]{IBinder.class});
            callingMethod.setAccessible(true);
            Object invoke = callingMethod.invoke(iActivityManagerSingle, new Object[]{iBinder});
            // getNameForUid returns "name:uid" for apps in a shared user id, so the part after the
            // last ':' is cut off. For example "android.uid.system:1000" gives
            // "android.uid.system", which is the form isSystemCaller checks for.
            String nameForUid = activity.getPackageManager().getNameForUid(((Integer) invoke).intValue());
            if (!TextUtils.isEmpty(nameForUid)) {
                if (nameForUid.contains(":")) {
                    result[0] = nameForUid.substring(0, nameForUid.lastIndexOf(":"));
                } else {
                    result[0] = nameForUid;
                }
                result[1] = String.valueOf(invoke);
            }
            return result;
        } catch (Throwable th) {
            return result;
        }
    }

    /**
     * Writes an info log under the common prefixed tag from logTag.
     */
    public static void logInfo(String logTag, String message) {
        Log.i(logTag(logTag), message);
    }

    /**
     * Encodes a string as UTF-8 bytes, passing null through as null; the exception branch should
     * not run because UTF-8 is always available.
     */
    public static byte[] utf8StringToBytes(String str) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e);
        }
    }

    /**
     * Parses a hex string into bytes, two characters per byte, upper or lower case. An odd final
     * character is ignored because length is rounded down; any non-hex character makes Byte.decode
     * throw and the method returns an empty array. Empty or null input also gives an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        try {
            String upperCase = hex.toUpperCase(Locale.ENGLISH);
            int length = upperCase.length() / 2;
            byte[] result = new byte[length];
            try {
                byte[] bytes = upperCase.getBytes("UTF-8");
                for (int i = 0; i < length; i++) {
                    int i2 = i * 2;
                    // Each nibble is decoded separately: for "1A", 0x1 shifted left by 4 is 0x10,
                    // XOR 0xA gives 0x1A. Byte.decode accepts the "0x" prefix with one hex digit,
                    // so each part is 0 to 15.
                    result[i] = (byte) ((Byte.decode("0x" + new String(new byte[]{bytes[i2]}, "UTF-8")).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{bytes[i2 + 1]}, "UTF-8")).byteValue());
                }
                return result;
            } catch (UnsupportedEncodingException | NumberFormatException e) {
                logError("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
                return new byte[0];
            }
        } catch (Throwable e2) {
            logError("HexUtil", "hex string toUpperCase exception : " + e2.getMessage());
            return new byte[0];
        }
    }

    /**
     * Builds an explicit launcher intent for a package by asking for its launcher activities and
     * using the first match. If nothing matches, the class name is empty or the query throws, it
     * falls back to getLaunchIntentForPackage, which can return null.
     */
    public static Intent buildLaunchIntent(Context context, String packageName) {
        try {
            Intent launchIntent = new Intent("android.intent.action.MAIN");
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setPackage(packageName);
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(launchIntent, 131072);
            if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                // packageName is overwritten with the resolved package, so the fallback after the
                // block uses the resolved name when the class name is empty.
                packageName = queryIntentActivities.get(0).activityInfo.packageName;
                String className = queryIntentActivities.get(0).activityInfo.name;
                if (!TextUtils.isEmpty(className)) {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setComponent(new ComponentName(packageName, className));
                    return intent;
                }
            }
        } catch (Throwable th) {
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Picks an app-store intent for option["package_name"]. option["market_list"] maps store
     * package names to URLs; the first store that is installed and whose URL resolves to an
     * activity wins. Otherwise the plain option["url"] is used if it resolves, and null is
     * returned if nothing does. ins_t is 0 for a store intent and 1 for the fallback URL, and
     * ins_d holds the store package or the URL.
     */
    public static Intent buildMarketIntent(Context context, JSONObject option) throws  Throwable{
        JSONObject marketList = option.optJSONObject("market_list");

        Intent intent = null;
        String marketComp = null;
        String packageName = option.optString("package_name");

        if (marketList != null) {
            Iterator<String> iter = marketList.keys();
            while (iter.hasNext()) {
                marketComp = iter.next();
                PackageInfo packageInfo = null;

                try {
                    // A store that is not installed makes the lookup throw or return null, and
                    // that store is skipped.
                    packageInfo = PackageManagerAdapter.getPackageInfo(context.getPackageManager(), marketComp, 0);
                } catch (Throwable e) {
                }

                if (packageInfo != null) {
                    String url = marketList.optString(marketComp);
                    if (url != null) {
                        if (url.startsWith("market:")) {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        } else if (url.startsWith("android-app:") || url.startsWith("intent:")) {
                            // Flag 1 is Intent.URI_INTENT_SCHEME, which parses "intent:" URIs into
                            // a full Intent; "android-app:" URIs go through the same parser.
                            intent = Intent.parseUri(url, 1);
                        }

                        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
                            intent.putExtra("ins_t", 0);
                            intent.putExtra("ins_d", marketComp);
                            intent.putExtra("ins_p", packageName);
                            return intent;
                        }
                    }
                }
            }
        }
        // An empty or missing "url" gives an intent that usually does not resolve, which leads to
        // the null return.
        Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(option.optString("url")));
        fallbackIntent.putExtra("ins_t", 1);
        fallbackIntent.putExtra("ins_d", option.optString("url"));
        fallbackIntent.putExtra("ins_p", packageName);
        if (fallbackIntent.resolveActivity(context.getPackageManager()) != null) {
            return fallbackIntent;
        }
        return null;
    }

    /**
     * Invoke a declared (non-inherited) method on the target, matching by name
     * and parameter types.
     */
    public static Object invokeDeclaredMethod(Object target, String methodName,
            Class<?>[] paramTypes, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Throws NoSuchMethodException for a null target or an empty name, and when both type and
        // argument arrays are given but differ in length.
        if (target == null || TextUtils.isEmpty(methodName)) {
            throw new NoSuchMethodException("object=" + target + ", methodName=" + methodName);
        }
        if (paramTypes != null && args != null && paramTypes.length != args.length) {
            throw new NoSuchMethodException("paramTypes or args fail");
        }
        Class<?> clazz = target.getClass();
        Method method = null;
        // Only methods declared on the runtime class itself are searched, not those of its
        // superclasses, in the order getDeclaredMethods returns them; the first match is used.
        Method[] methods = clazz.getDeclaredMethods();
        int len = methods.length;
        int i = 0;
        while (true) {
            if (i >= len) {
                break;
            }
            Method m = methods[i];
            if (methodName.equals(m.getName())) {
                Class<?>[] methodParameterTypes = m.getParameterTypes();
                // The nested tests reduce to three rules: a method with no parameters matches when
                // paramTypes is null or empty; a method with parameters never matches an empty
                // paramTypes, and the reverse; otherwise the lengths must be equal and every type
                // identical.
                if (methodParameterTypes != null && methodParameterTypes.length != 0
                        || paramTypes != null && paramTypes.length != 0) {
                    if (paramTypes != null && paramTypes.length != 0
                            || methodParameterTypes == null || methodParameterTypes.length <= 0) {
                        if (methodParameterTypes != null && methodParameterTypes.length != 0
                                || paramTypes == null || paramTypes.length <= 0) {
                            if (methodParameterTypes != null && paramTypes != null
                                    && methodParameterTypes.length == paramTypes.length) {
                                boolean isMatch = true;
                                for (int j = 0; j < methodParameterTypes.length; j++) {
                                    // Types are compared with ==, so int.class does not match
                                    // Integer.class and a subclass does not match its superclass.
                                    if (methodParameterTypes[j] != paramTypes[j]) {
                                        isMatch = false;
                                        break;
                                    }
                                }
                                if (isMatch) {
                                    method = m;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    method = m;
                    break;
                }
            }
            i++;
        }
        if (method == null) {
            throw new NoSuchMethodException("cannot find method in target methodName=" + methodName);
        }
        // Method.invoke unwraps nothing: an exception thrown by the target method arrives wrapped
        // in InvocationTargetException.
        return method.invoke(target, args);
    }

    /**
     * Returns the version string for one of six push SDK kinds chosen by i. Codes 0, 1, 2, 3 and 5
     * read a meta-data entry, code 4 asks HeytapPushManager, and any other code, a missing value
     * or a failure gives "".
     */
    public static String getVendorSdkVersion(Context context, int i) {
        try {
            if (i == 0) {
                // getMetaDataString can return null, so codes that read meta-data may return null
                // rather than "".
                return getMetaDataString(context, "sdk_version_hw");
            }
            if (i == 1) {
                return getMetaDataString(context, "sdk_version_mui");
            }
            if (i == 4) {
                return HeytapPushManager.getSDKVersionName();
            }
            if (i == 3) {
                return getMetaDataString(context, "sdk_version_vivo");
            }
            if (i == 2) {
                return getMetaDataString(context, "sdk_version_mz");
            }
            if (i == 5) {
                return getMetaDataString(context, "sdk_version_honor");
            }
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * Performs one signed and encrypted POST. The URL is baseUrl + "/120/" + appId + "/" +
     * timestamp + "/" + signature, plus an "skey" query parameter; with baseUrl "B", appId "a" and
     * timestamp T it becomes "B/120/a/T/<digest of aTkey>?skey=...". The payload is
     * gzip-compressed and encrypted with a 16-character random nonce, and the nonce itself travels
     * in skey, encrypted with a digest of the device id. If throwOnEmpty is set, an empty reply
     * updates failure statistics and throws NetworkErrorException; if isEncryptedResponse is set,
     * the reply is decrypted before it is returned.
     */
    public static String requestServer(Context context, String baseUrl, String payloadText,
            boolean throwOnEmpty, boolean isEncryptedResponse) throws Throwable {
        String[] keyPair = CommonUtils.getAppKeyPair(context);
        String appId = keyPair[0];
        String appKey = keyPair[1];

        // For one host package, the "s_c_c" preference (default true) can block all connections;
        // false throws before any request is built.
        if ("com.baidu.input_huawei".equals(context.getPackageName())) {
            boolean connectAllowed = PrefsManager.getInstance(context).store.getBoolean("s_c_c", true);
            if (!connectAllowed) {
                throw new NetworkErrorException("conn is blocked");
            }
        }

        // The timestamp is in seconds, and the same value goes into both the signature and the
        // URL, so the two must stay in step.
        long timeSeconds = new Date().getTime() / 1000;
        String timestamp = String.valueOf(timeSeconds);
        String rawSign = appId + timestamp + appKey;
        String signature = HashUtils.digest(rawSign);

        // random is not used; the loop reads DingTalkClickTask.secureRandom directly.
        SecureRandom random = DingTalkClickTask.secureRandom;
        char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        char[] nonceChars = new char[16];
        // Each nonce character is drawn from 62 letters and digits, so the nonce is 16 ASCII bytes
        // and can be used directly as a 16-byte key below.
        for (int i = 0; i < 16; i++) {
            nonceChars[i] = alphabet[DingTalkClickTask.secureRandom.nextInt(alphabet.length)];
        }
        String nonceString = new String(nonceChars);
        byte[] nonceBytes = nonceString.getBytes();

        byte[] payloadBytes;
        if (!TextUtils.isEmpty(payloadText)) {
            byte[] plainPayload = payloadText.getBytes();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(plainPayload);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            byte[] readBuffer = new byte[2048];
            while (true) {
                int readLen = byteArrayInputStream.read(readBuffer, 0, readBuffer.length);
                if (readLen != -1) {
                    gzipOutputStream.write(readBuffer, 0, readLen);
                } else {
                    gzipOutputStream.flush();
                    // finish writes the gzip trailer; toByteArray must be called after it, or the
                    // compressed data would be incomplete.
                    gzipOutputStream.finish();
                    gzipOutputStream.close();
                    byte[] compressedPayload = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    byteArrayInputStream.close();
                    payloadBytes = F.getInstance().ae(compressedPayload, nonceBytes);
                    break;
                }
            }
        } else {
            // An empty payloadText sends an empty body with no compression or encryption.
            payloadBytes = "".getBytes();
        }

        String deviceId = KeyProvider.getDeviceId(context);
        String signedDeviceId = HashUtils.digest(deviceId);
        byte[] signedDeviceIdBytes = signedDeviceId.getBytes();

        // The nonce is encrypted with the device-id digest; the server needs the same device id to
        // recover it and to encrypt its reply key the same way.
        byte[] nonceEncrypted = F.getInstance().re(nonceBytes, signedDeviceIdBytes);
        String skey = Base64.encodeToString(nonceEncrypted, 0);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("/120/").append(appId).append("/").append(timestamp);
        urlBuilder.append("/").append(signature);
        // If skey comes out empty the query parameter is left off entirely.
        if (!TextUtils.isEmpty(skey)) {
            urlBuilder.append("?").append("skey").append("=").append(URLEncoder.encode(skey, "utf-8"));
        }

        String responseText;
        try {
            // postRequest already returns "" on failure; the catch also covers anything it lets
            // through, so a failed send always ends as an empty reply here.
            responseText = postRequest(context, urlBuilder, payloadBytes);
        } catch (Throwable postError) {
            responseText = "";
        }

        if (throwOnEmpty && TextUtils.isEmpty(responseText)) {
            // Track daily failure counts per network type before failing
            try {
                PrefsManager prefsManager = PrefsManager.getInstance(context);
                long now = System.currentTimeMillis();
                long firstFailTime = prefsManager.store.getLong("pu_cl_fd", 0L);
                if (firstFailTime == 0L) {
                    firstFailTime = System.currentTimeMillis();
                    prefsManager.editor.putLong("pu_cl_fd", System.currentTimeMillis());
                    prefsManager.editor.commit();
                }
                // Inside the window no report is sent; only a counter for the current network type
                // is written.
                if (now - firstFailTime > 86400000L) {
                    HashMap<String, Object> logData = new HashMap<>();
                    if (CommonUtils.isWifiConnected(context)) {
                        int wifiFailCount = prefsManager.store.getInt("wi_fa_pu_cl", 0) + 1;
                        logData.put(String.valueOf(0), wifiFailCount);
                        int moFailCount = prefsManager.store.getInt("mo_fa_pu_cl", 0);
                        logData.put(String.valueOf(1), moFailCount);
                    } else {
                        int wifiFailCount = prefsManager.store.getInt("wi_fa_pu_cl", 0);
                        logData.put(String.valueOf(0), wifiFailCount);
                        int moFailCount = prefsManager.store.getInt("mo_fa_pu_cl", 0) + 1;
                        logData.put(String.valueOf(1), moFailCount);
                    }
                    prefsManager.editor.putInt("mo_fa_pu_cl", 0);
                    prefsManager.editor.commit();
                    prefsManager.editor.putInt("wi_fa_pu_cl", 0);
                    prefsManager.editor.commit();
                    prefsManager.editor.putLong("pu_cl_fd", System.currentTimeMillis());
                    prefsManager.editor.commit();
                    CommonUtils.reportStatistic(context, "1003112", logData, false);
                } else if (CommonUtils.isWifiConnected(context)) {
                    int oldCount = prefsManager.store.getInt("wi_fa_pu_cl", 0) + 1;

                    prefsManager.editor.putInt("wi_fa_pu_ap", oldCount);
                    prefsManager.editor.commit();
                } else {
                    int oldCount = prefsManager.store.getInt("mo_fa_pu_cl", 0) + 1;

                    prefsManager.editor.putInt("mo_fa_pu_ap", oldCount);
                    prefsManager.editor.commit();
                }
            } catch (Throwable statsError) {
            }
            // Reached after the statistics block whether or not it failed, so callers that pass
            // throwOnEmpty always see this exception for an empty reply.
            throw new NetworkErrorException("response is empty");
        }

        if (isEncryptedResponse) {
            // An encrypted reply is JSON with "skey", the reply AES key wrapped with the device-id
            // digest, and the data in "response", or in "data" when "response" is empty.
            JSONObject responseJson = new JSONObject(responseText);
            String skeyBase64 = responseJson.optString("skey");
            byte[] skeyBytes = Base64.decode(skeyBase64, 0);
            byte[] aesKey = F.getInstance().rd(skeyBytes, signedDeviceIdBytes);

            String encryptedParams = responseJson.optString("response");
            if (TextUtils.isEmpty(encryptedParams)) {
                encryptedParams = responseJson.optString("data");
            }

            responseJson.optString("request_id");
            byte[] encryptedBytes = Base64.decode(encryptedParams, 0);
            byte[] decryptedBytes = F.getInstance().ad(encryptedBytes, aesKey);
            // A non-empty body that decrypts to nothing counts as a decryption failure; it uses
            // the same 24-hour window scheme as above with the "se_ae_fd" start time and the
            // "mo_ae_fa_ct" counter, reports as 1003119, and then throws.
            if (encryptedBytes != null && encryptedBytes.length > 0
                    && (decryptedBytes == null || decryptedBytes.length == 0)) {
                PrefsManager prefs = PrefsManager.getInstance(context);
                long currentTime = System.currentTimeMillis();
                long firstFailureTime = prefs.store.getLong("se_ae_fd", 0L);
                if (firstFailureTime == 0L) {
                    firstFailureTime = System.currentTimeMillis();
                    prefs.editor.putLong("se_ae_fd", System.currentTimeMillis());
                    prefs.editor.commit();
                }
                if (currentTime - firstFailureTime > 86400000L) {
                    HashMap<String, Object> logData = new HashMap<>();
                    int failCount = prefs.store.getInt("mo_ae_fa_ct", 0) + 1;
                    String key = String.valueOf(0);
                    logData.put(key, failCount);
                    prefs.editor.putInt("mo_ae_fa_ct", 0);
                    prefs.editor.commit();
                    prefs.editor.putLong("se_ae_fd", System.currentTimeMillis());
                    prefs.editor.commit();
                    CommonUtils.reportStatistic(context, "1003119", logData, false);
                } else {
                    int failCount = prefs.store.getInt("mo_ae_fa_ct", 0) + 1;
                    prefs.editor.putInt("mo_ae_fa_ct", failCount);
                    prefs.editor.commit();
                }
                throw new NetworkErrorException("aes is fail");
            }

            // new String uses the platform default charset, which is UTF-8 on Android.
            responseText = new String(decryptedBytes);
        }
        return responseText;
    }

    /**
     * Sends the POST through CaptureTask when the host package name contains the given string and
     * OkHttp is on the class path, and through HttpRequest otherwise. Any failure returns "".
     */
    public static String postRequest(Context context, StringBuilder url, byte[] payload) {
        try {
            boolean isSearchBox = false;
            if (context.getPackageName().contains("com.baidu.searchbox")) {
                try {
                    // Touching the class literal throws NoClassDefFoundError when OkHttp is
                    // absent; the inner catch turns that into false.
                    OkHttpClient.class.toString();
                    isSearchBox = true;
                } catch (Throwable noOkhttp) {
                    isSearchBox = false;
                }
            }
            if (isSearchBox) {
                return new CaptureTask(context).post(url.toString(), payload);
            }
            return new HttpRequest(context).post(url.toString(), payload);
        } catch (Throwable ex) {
            return "";
        }
    }

    /**
     * Prefixes every tag so all log lines from these helpers share one searchable tag; logInfo,
     * logError and the Logged close methods go through it.
     */
    public static String logTag(String tag) {
        return "SecurityComp10200303: " + tag;
    }

    /**
     * Reverses encryptMixed: it pulls the IV hex and ciphertext hex back out of the mixed string,
     * decodes both, and decrypts with AES-CBC. It returns "" on bad arguments, a string too short
     * to split, or decryption failure, in which case aesDecrypt has already logged the cause.
     */
    public static String decryptMixed(String content, byte[] key) {
        String result = "";
        if (TextUtils.isEmpty(content)) {
            logError("CBC", "decrypt 2 content is null");
        } else if (key == null) {
            logError("CBC", "decrypt 2 key is null");
        } else if (key.length < 16) {
            logError("CBC", "decrypt 2 key error: 2 key length less than 16 bytes.");
        } else {
            // Split the mixed string back into IV hex and ciphertext hex
            String ivHex = "";
            if (!TextUtils.isEmpty(content)) {
                try {
                    // The IV is read from positions 6-12, 16-26 and 32-48, giving 32 hex chars. A
                    // string shorter than 48 chars throws here and leaves ivHex empty, which is
                    // logged below.
                    ivHex = ivHex + content.substring(6, 12) + content.substring(16, 26) + content.substring(32, 48);
                } catch (Exception e) {
                    logError("CBC", "getIv exception : " + e.getMessage());
                }
            }
            String cipherHex = "";
            if (!TextUtils.isEmpty(content)) {
                try {
                    // The ciphertext is read from 0-6, 12-16, 26-32 and everything from 48 on, the
                    // exact complement of the IV positions.
                    cipherHex = cipherHex + content.substring(0, 6) + content.substring(12, 16) + content.substring(26, 32) + content.substring(48);
                } catch (Exception e2) {
                    logError("CBC", "get encryptword exception : " + e2.getMessage());
                }
            }
            if (TextUtils.isEmpty(ivHex)) {
                logError("CBC", "decrypt 2 iv is null");
            } else if (TextUtils.isEmpty(cipherHex)) {
                logError("CBC", "decrypt 2 encrypt content is null");
            } else {
                // A malformed IV hex string gives an empty array, which the length check below
                // rejects.
                byte[] iv = hexToBytes(ivHex);
                if (TextUtils.isEmpty(cipherHex)) {
                    logError("CBC", "decrypt 4 content is null");
                } else if (key.length < 16) {
                    logError("CBC", "decrypt 4 key error: 4 key length less than 16 bytes.");
                } else if (iv.length < 16) {
                    logError("CBC", "decrypt 4 iv error: 4 iv length less than 16 bytes.");
                } else {
                    try {
                        byte[] aesDecrypt = aesDecrypt(hexToBytes(cipherHex), key, iv);
                        // When aesDecrypt fails it returns an empty array, so result becomes ""
                        // rather than null.
                        result = new String(aesDecrypt, "UTF-8");
                    } catch (UnsupportedEncodingException e3) {
                        logError("CBC", " cbc decrypt data error" + e3.getMessage());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns bytes into lowercase hex, two characters per byte; masking with 255 maps a negative
     * byte such as -1 to "ff" and 0x0F to "0f". Null or empty input gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Removes apps from AppRegistry whose allowed time has run out. duration is in minutes and 0
     * means no limit; an entry with startTime S and duration 30 is removed once now passes S +
     * 1,800,000 ms. Any exception stops the whole pass quietly.
     */
    public static void cleanExpiredApps(Context context) {
        try {
            ApkInfoManager apkManager = ApkInfoManager.getInstance(context);
            AppRegistry registry = AppRegistry.getInstance(context);
            for (Object item : apkManager.getApkInfos()) {
                ApkInfo apkInfo = (ApkInfo) item;
                // duration is widened to long before multiplying, so large minute counts do not
                // overflow int.
                if (apkInfo.duration != 0 && (((long) apkInfo.duration) * 60000) + apkInfo.startTime < System.currentTimeMillis()) {
                    registry.removeApp(apkInfo.packageName);
                }
            }
        } catch (Throwable ex) {
        }
    }

    @SuppressLint("WrongConstant")
    public static void handleNotificationAction(Context context, int type, String jsonInfo) {
        int msgType = -1;
        long msgId = -1;
        int actionType = -1;

        Intent launchIntent = null;
        String actionTarget = null;

        try {
            JSONObject jsonObj = new JSONObject(jsonInfo);
            String id = jsonObj.optString("id");

            try {
                // The catch tries optInt in case the long lookup fails; both default to -1.
                msgId = jsonObj.optLong("msg_id", -1);
            } catch (Throwable e3) {
                msgId = jsonObj.optInt("msg_id", -1);
            }

            msgType = jsonObj.optInt("msg_type", -1);
            JSONObject actionObj = jsonObj.getJSONObject("action");
            actionType = actionObj.optInt("action_type", -1);
            actionTarget = actionObj.optString("target");

            if (TH.sDebug) {
                PushLog.debug("doNotificationAction actionType:" + actionType);
            }

            switch (actionType) {
                // Type 8 opens an explicit activity by class name, in the given package or, when
                // that is empty, in the host package.
                case 8: {
                    JSONObject targetObj = new JSONObject(actionTarget);
                    String className = targetObj.optString("class_name");
                    String pkg = null;
                    try {
                        pkg = targetObj.optString("package_name");
                    } catch (Throwable e) {
                    }
                    if (TextUtils.isEmpty(pkg)) {
                        pkg = context.getPackageName();
                    }
                    launchIntent = new Intent();
                    launchIntent.setClassName(pkg, className);
                    // The component must exist and be exported; otherwise the throw aborts the
                    // whole action.
                    if (isComponentNotExported(context, launchIntent)) {
                        throw new IllegalStateException("component is not permitted to called");
                    }
                    putExtrasFromJson(targetObj, launchIntent);
                    break;
                }
                case 9: {
                    // Type 9 opens a URL with ACTION_VIEW; if no activity resolves,
                    // isComponentNotExported returns true and the action is refused.
                    String url = new JSONObject(actionTarget).optString("url");
                    launchIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (isComponentNotExported(context, launchIntent)) {
                        throw new IllegalStateException("component is not permitted to called");
                    }
                    break;
                }
                case 6: {
                    // Type 6 launches an installed app and falls back to a store or web intent
                    // when the app cannot be launched.
                    JSONObject targetObj = new JSONObject(actionTarget);
                    try {
                        launchIntent = buildLaunchIntent(context, targetObj.optString("package_name"));
                        if (launchIntent == null) {
                            throw new IllegalStateException("launch intent null");
                        }
                        putExtrasFromJson(targetObj, launchIntent);
                    } catch (Throwable e) {
                        // buildMarketIntent may return null; putExtrasFromJson ignores a null
                        // intent, and the launch below is then skipped while the click is still
                        // reported.
                        launchIntent = buildMarketIntent(context, targetObj);
                        try {
                            putExtrasFromJson(targetObj, launchIntent);
                        } catch (Throwable ex) {
                        }
                    }
                    break;
                }
                case 7: {
                    // Type 7 treats class_name as an intent URI (a deep link).
                    JSONObject targetObj = new JSONObject(actionTarget);
                    String deeplink = targetObj.optString("class_name");
                    if (TextUtils.isEmpty(deeplink)) {
                        throw new IllegalStateException("deeplink null");
                    }
                    // URIs containing "content:" are refused before parsing.
                    if (deeplink.contains("content:")) {
                        throw new IllegalStateException("content is not permitted to called");
                    }
                    // Flag 0 parses the string as a plain intent URI without the "intent:" scheme
                    // handling.
                    launchIntent = Intent.parseUri(deeplink, 0);
                    if (isComponentNotExported(context, launchIntent)) {
                        throw new IllegalStateException("component is not permitted to called");
                    }
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    putExtrasFromJson(targetObj, launchIntent);
                    break;
                }
                default: {
                    break;
                }
            }

            if (launchIntent != null) {
                // The intent is started from a non-activity context, which requires
                // FLAG_ACTIVITY_NEW_TASK; MULTIPLE_TASK is added as well.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(launchIntent);
            }

            // Only payloads with a non-empty id are reported.
            if (!TextUtils.isEmpty(id)) {
                reportNotificationClick(context, type, id, actionType, msgId, msgType);
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Sends click event 1025125 with keys "0" to "5": notification type, id string, action type,
     * numeric message id, message type and a user id. The user id comes from the "ps_uid_n"
     * persistent preference or, when that is empty, "5|" plus HostProvider.getUidKey. A failure
     * while getting the user id still sends the event without it.
     */
    public static void reportNotificationClick(Context context, int notificationId, String msgIdStr, int actionType, long msgId, int msgType) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put(String.valueOf(0), notificationId);
            data.put(String.valueOf(1), msgIdStr);
            data.put(String.valueOf(2), actionType);
            data.put(String.valueOf(3), msgId);
            data.put(String.valueOf(4), msgType);
            try {
                PrefsManager prefs = PrefsManager.getInstance(context);
                String uuid = "";
                String key = "5";
                String uuidKey = "ps_uid_n";
                String uidPrefix = "5|";
                try {
                    uuid = prefs.persistPrefs.getString(uuidKey, "");
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = uidPrefix + HostProvider.getUidKey(prefs.ownerContext);
                    }
                } catch (Throwable e) {
                }
                data.put(key, uuid);
            } catch (Throwable e) {
            }
            CommonUtils.reportEvent(context, "1025125", data);
        } catch (Throwable th) {
        }
    }

    @SuppressLint("WrongConstant")
    public static void scheduleRetry(Context context, int retryCount, boolean cancelOnly) {
        AlarmManager alarmManager = null;
        PendingIntent pendingIntent = null;
        long triggerTime = 0;
        try {
            alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent intent = new Intent("com.baidu.action.Techain.VIEW");
            intent.setClass(context, TechainService.class);
            intent.setPackage(context.getPackageName());
            intent.addCategory("com.baidu.category.techain");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("from_plugin_package", context.getPackageName());
            intent.putExtra("target_class", U.class.getCanonicalName());
            intent.putExtra("target_method", "handleWork");
            intent.putExtra("from", 2);

            if (CommonUtils.isAndroid12OrLater(context)) {
                pendingIntent = PendingIntent.getService(context, 1001, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getService(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            long delayMillis;
            // The delay grows with retryCount: 0 gives 30 s, 1 gives 3 min, 2 gives 5 min, and any
            // other value, including a negative one, gives 10 min.
            switch (retryCount) {
                case 0: delayMillis = 30000; break;
                case 1: delayMillis = 180000; break;
                case 2: delayMillis = 300000; break;
                default: delayMillis = 600000; break;
            }
            triggerTime = System.currentTimeMillis() + delayMillis;
        } catch (Throwable somethingBad) {
            return;
        }
        try {
            // Cancelling first keeps at most one retry alarm for this PendingIntent.
            alarmManager.cancel(pendingIntent);
        } catch (Throwable ex) {
        }
        if (!cancelOnly) {
            try {
                alarmManager.set(1, triggerTime, pendingIntent);
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Broadcasts a push event only inside the host app, with the package set and the package name
     * as a category. Extras are copied only when the bundle is non-empty; a null bundle throws and
     * the broadcast is not sent.
     */
    public static void sendPushEvent(Context context, Bundle extras) {
        try {
            Intent intent = new Intent("com.baidu.techain.push.action.PUSH_EVENT");
            intent.addCategory(context.getPackageName());
            intent.setPackage(context.getPackageName());
            if (extras.size() > 0) {
                intent.putExtras(extras);
            }
            context.sendBroadcast(intent);
        } catch (Throwable ex) {
        }
    }

    /**
     * Reflectively runs the work named in an intent: it loads target_class through the given
     * loader, creates it with its no-argument constructor, and calls its declared
     * target_method(Context, Intent) with the application context. Every failure, such as a
     * missing class, method or constructor, is swallowed.
     */
    public static void handleWork(Context context, ClassLoader classLoader, Intent intent) {
        try {
            Class<?> clazz = classLoader.loadClass(intent.getStringExtra("target_class"));
            Object instance = clazz.newInstance();
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones.
            Method method = clazz.getDeclaredMethod(intent.getStringExtra("target_method"), Context.class, Intent.class);
            method.invoke(instance, new Object[]{context.getApplicationContext(), intent});
        } catch (Throwable ex) {
        }
    }

    /**
     * A notification click with non-empty "content" is handled here with the "type" extra (-1 if
     * absent); every other action is passed to CommonLoginStatus.dispatchCommand with command
     * 100019 and a new PushMessageReceiver, using the (Context, Intent) signature. A null action
     * throws and is swallowed.
     */
    public static void dispatchPushEvent(Context context, String action, Intent intent) {
        try {
            if (action.equals("onNotificationClicked")) {
                int type = intent.getIntExtra("type", -1);
                String content = intent.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    handleNotificationAction(context, type, content);
                }
                return;
            }
            CommonLoginStatus.dispatchCommand(100019, action, new PushMessageReceiver(), new Class[]{Context.class, Intent.class}, context, intent);
        } catch (Throwable ex) {
        }
    }

    /**
     * For types 100028 and 100019 only, registers two entries in the registry: "sri" with an
     * AdError2 target taking two ints, and "src" with a DrawHelper target taking one String, the
     * JSON of four n_b_s values. Each registration has its own try, so a failure in the first does
     * not stop the second.
     */
    public static void registerNotificationResources(AppRegistry registry, int type) {
        if (type == 100028 || type == 100019) {
            try {
                String key = "sri";
                Object target = new AdError2();
                Class[] paramTypes = new Class[]{int.class, int.class};

                registry.register(type, key, target, paramTypes, 2131492864, 2131230892);
            } catch (Throwable registerError) {
            }
            try {
                JSONObject configObj = new JSONObject();
                configObj.put("n_b_s0", 2131232263);
                configObj.put("n_b_s1", 2131232264);
                configObj.put("n_b_s2", 2131232265);
                configObj.put("n_b_s3", 2131232266);
                String key = "src";
                DrawHelper target = new DrawHelper();
                Class[] paramTypes = new Class[]{String.class};

                registry.register(type, key, target, paramTypes, configObj.toString());
            } catch (Throwable someError) {
            }
        }
    }

    /**
     * Copies dir to dir2 with an 8 KB buffer, but only when CommonUtils.isFileAvailable accepts
     * the source. The destination is deleted first; a failure during the copy is swallowed and can
     * leave a partial file. Both streams are closed in finally, each in its own try.
     */
    public static void copyFile(File dir, File dir2) {
        if (CommonUtils.isFileAvailable(dir)) {
            if (dir2.exists()) {
                dir2.delete();
            }
            FileInputStream input = null;
            FileOutputStream output = null;
            byte[] tempByte = new byte[8192];
            int len;
            try {
                input = new FileInputStream(dir);
                output = new FileOutputStream(dir2);
                while ((len = input.read(tempByte)) != -1) {
                    output.write(tempByte, 0, len);
                }
                output.flush();
            } catch (Throwable e) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Throwable th) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    /**
     * Same as closeInputStream but logs under the prefixed tag from logTag.
     */
    public static void closeInputStreamLogged(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(logTag("IOUtil"), "closeSecure IOException");
            }
        }
    }

    /**
     * Same as closeOutputStream but logs under the prefixed tag from logTag.
     */
    public static void closeOutputStreamLogged(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(logTag("IOUtil"), "closeSecure IOException");
            }
        }
    }

    /**
     * Writes an error log under the prefixed tag; the CBC and hex helpers report every rejected
     * argument and cipher failure this way instead of throwing.
     */
    public static void logError(String logTag, String message) {
        Log.e(SecurityUtils.logTag(logTag), message);
    }
    /**
     * Copies extras from JSON into an intent as strings. class_param_key and class_param_value are
     * comma lists matched by position and used only when their counts are equal: "a,b" with "1,2"
     * adds a=1 and b=2, while "a,b" with "1" adds nothing. Entries of the "params" object are
     * added after them, so a repeated key takes the params value. Pairs with an empty key or value
     * are skipped.
     */
    public static void putExtrasFromJson(JSONObject json, Intent target) {
        if (target == null) {
            return;
        }
        try {
            JSONObject params;
            String clsParamKey = json.optString("class_param_key");
            String clsParamValue = json.optString("class_param_value");
            if (!(TextUtils.isEmpty(clsParamKey) || TextUtils.isEmpty(clsParamValue))) {
                String[] keys = clsParamKey.split(",");
                String[] values = clsParamValue.split(",");
                if (!(keys == null || values == null || keys.length != values.length)) {
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        String value = values[i];
                        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                            target.putExtra(key, value);
                        }
                    }
                }
            }

            params = json.optJSONObject("params");
            if (params != null) {
                Iterator<String> iter = params.keys();
                for (;;) {
                    if (!iter.hasNext())
                        break;
                    String key = iter.next();
                    // getString turns numbers and booleans into their string form, so every extra
                    // is stored as a String.
                    String value = params.getString(key);
                    if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                        target.putExtra(key, value);
                    }
                }
            }
        }
        catch (Throwable th)
        {
        }
    }

    /**
     * Accepts the caller when it is the host app itself, the system shared user with uid 1000, or
     * an installed package flagged as a system app. An empty array gives false. A non-empty array
     * must have a non-null first element, because equals is called on it outside the try block.
     */
    public static boolean isSystemCaller(Activity activity, String[] callerInfo) {
        if (callerInfo.length != 0) {
            if (callerInfo[0].equals(activity.getPackageName())) {
                return true;
            }
            // Matches the pair that getLaunchingPackage gives for the system uid, after it cuts
            // ":1000" from the name.
            if ("android.uid.system".equals(callerInfo[0]) && callerInfo[1].equals("1000")) {
                return true;
            }
            try {
                PackageInfo packageInfo = PackageManagerAdapter.getPackageInfo(activity.getPackageManager(), callerInfo[0], 0);
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM; a package that cannot be found throws and
                // falls through to false.
                return packageInfo != null && (packageInfo.applicationInfo.flags & 1) != 0;
            } catch (Throwable th) {
            }
        }
        return false;
    }

    /**
     * Returns true when the intent would reach an activity that is missing or not exported. An
     * explicit component is looked up directly; an implicit intent is refused if any matching
     * activity is unexported or if none match. A null package manager or an exception, such as an
     * unknown component, returns false.
     */
    public static boolean isComponentNotExported(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                if (intent.getComponent() != null) {
                    ActivityInfo activityInfo = packageManager.getActivityInfo(intent.getComponent(), 0);
                    return activityInfo == null || !activityInfo.exported;
                } else {
                    List queryIntentActivities = packageManager.queryIntentActivities(intent, 131072);
                    if (!(queryIntentActivities == null || queryIntentActivities.size() <= 0)) {
                        Iterator it = queryIntentActivities.iterator();
                        while (it.hasNext()) {
                            if (!((ResolveInfo) it.next()).activityInfo.exported) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Raw AES-CBC-PKCS5 decryption, the counterpart of aesEncrypt. content and key must not be
     * null, since they are read before any null check; iv may be null and is rejected with a log.
     * Every failure returns an empty array; a BadPaddingException is logged as a wrong key.
     */
    public static byte[] aesDecrypt(byte[] content, byte[] key, byte[] iv) {
        if (content.length == 0) {
            logError("CBC", "decrypt 6 content length is 0");
            return new byte[0];
        } else if (key.length < 16) {
            logError("CBC", "decrypt 6 key error: 6 key length less than 16 bytes.");
            return new byte[0];
        } else if (iv == null) {
            logError("CBC", "decrypt 6 iv is null");
            return new byte[0];
        } else if (iv.length < 16) {
            logError("CBC", "decrypt 6 iv error: 6 iv length less than 16 bytes.");
            return new byte[0];
        } else {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            try {
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 2 is Cipher.DECRYPT_MODE.
                instance.init(2, secretKeySpec, new IvParameterSpec(iv));
                return instance.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                logError("CBC", "NoSuchAlgorithmException: " + e.getMessage());
            } catch (NoSuchPaddingException e2) {
                logError("CBC", "NoSuchPaddingException: " + e2.getMessage());
            } catch (InvalidKeyException e3) {
                logError("CBC", "InvalidKeyException: " + e3.getMessage());
            } catch (InvalidAlgorithmParameterException e4) {
                logError("CBC", "InvalidAlgorithmParameterException: " + e4.getMessage());
            } catch (IllegalBlockSizeException e5) {
                logError("CBC", "IllegalBlockSizeException: " + e5.getMessage());
            } catch (BadPaddingException e6) {
                logError("CBC", "BadPaddingException: " + e6.getMessage());
                logError("CBC", "key is not right");
            } catch (NullPointerException e7) {
                logError("CBC", "NullPointerException: " + e7.getMessage());
            }
            return new byte[0];
        }
    }

    /**
     * Finds the caller of an activity through the hidden getActivityToken and
     * ActivityManagerNative.getDefault methods, then asks getLaunchingPackage for the caller's
     * name and uid. The result has the same shape as that method's: name at index 0, uid string at
     * index 1, and both null on any reflection failure or when no name is found.
     */
    public static String[] getActivityCallerInfo(Activity activity) {
        String[] result = new String[2];
        try {
            Method method = Class.forName("android.app.Activity").getMethod("getActivityToken", new Class[0]);
            method.setAccessible(true);
            Object token = method.invoke(activity, new Object[0]);
            Class cls = Class.forName("android.app.ActivityManagerNative");
            Method method2 = cls.getMethod("getDefault", new Class[0]);
            method2.setAccessible(true);
            String[] launchingPackage = getLaunchingPackage(activity, method2.invoke(cls, new Object[0]), token);
            if (!TextUtils.isEmpty(launchingPackage[0])) {
                // getLaunchingPackage has already cut the name at its last ':', so this second cut
                // changes the name only if it still contains another ':'.
                if (launchingPackage[0].contains(":")) {
                    String str = launchingPackage[0];
                    result[0] = str.substring(0, str.lastIndexOf(":"));
                } else {
                    result[0] = launchingPackage[0];
                }
                result[1] = launchingPackage[1];
            }
            return result;
        } catch (Throwable th) {
            return result;
        }
    }


}
