/*
 * Checks vibration support and plays patterns described by JSON. playFromJson pulls an id and a
 * pattern array, playWithFallback prefers the inline pattern over a template looked up by id, and
 * playPattern builds a VibrationPlayer and plays it. canVibrate, which VibrationPlayer.vibrate
 * calls before playing, requires both the VIBRATE permission and a device vibrator.
 */
package com.lorradex.vibration;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.pattern.JsonMapParser;
import com.lorradex.pattern.TemplateContext;

import org.json.JSONArray;
import org.json.JSONObject;

@ClassMeta(
        values = {0,1,1908,33}
)
public class VibratorHelper {

    private static boolean hasVibratePermission(Context context) {
        try {
            int result = context.getPackageManager()
                    .checkPermission("android.permission.VIBRATE", context.getPackageName());
            // 0 is PackageManager.PERMISSION_GRANTED; any exception counts as no permission.
            return result == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static Vibrator getVibrator(Context context) {
        try {
            // Any failure gives null, so callers must check for null.
            return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasVibrator(Context context) {
        Vibrator vibrator = getVibrator(context);
        return vibrator != null && vibrator.hasVibrator();
    }

    public static boolean canVibrate(Context context) {
        // 检查是否有权限
        if (!hasVibratePermission(context)) {
            return false;
        }
        // 检查设备是否有振动器
        if (!hasVibrator(context)) {
            return false;
        }
        return true;
    }

    public static void cancelVibration(Context context) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null) vibrator.cancel();
    }

    public static void playPattern(Context context, JsonMapParser jsonMapParser) {
        new VibrationPlayer(context, jsonMapParser).vibrate();
    }

    public static void playFromJson(JSONObject json, Context context, TemplateContext templateContext) {
        // A null JSON object or context plays nothing.
        if (json == null || context == null) return;
        playWithFallback(json.optString("id"), json.optJSONArray("pattern"), context, templateContext);
    }

    public static void playWithFallback(String id, JSONArray pattern, Context context, TemplateContext templateContext) {
        JsonMapParser parser;
        // A non-empty inline pattern wins even when an id is given; an empty or missing array
        // falls through to the template lookup.
        if (pattern != null && pattern.length() > 0) {
            parser = new JsonMapParser(id, pattern);
        } else if (!TextUtils.isEmpty(id) && templateContext != null) {
            parser = templateContext.lookup(id);
        } else {
            parser = null;
        }
        // When neither source yields a parser, nothing plays.
        if (parser != null) playPattern(context, parser);
    }
}
