// Stands in for the entry class (obfuscated name d_2) of Baidu's UFO feedback SDK, which no registry serves.
package com.baidu.ufosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the Intent of the feedback screen. The SDK's feedback service is not rebuilt: the
 * screen is {@link FeedbackActivity}, which tells that feedback can't be sent from here.
 */
public final class d_2 {
    /** Extras that carry the channels the caller asked for. */
    public static final String EXTRA_FAQ_CHANNEL = "faq_channel";
    public static final String EXTRA_FEEDBACK_CHANNEL = "feedback_channel";

    /** The settings the app hands in: texts of the feedback screen and who the user is. */
    private static volatile Context appContext;
    private static volatile boolean defaultsApplied;
    private static volatile String noHelpText = "";
    private static volatile String thanksText = "";
    private static volatile String welcomeText = "";
    private static volatile String userId = "";
    private static volatile String userName = "";
    private static final Map<String, Object> customInfo = new HashMap<>();
    private static volatile Bitmap userAvatar;

    private d_2() {
    }

    /** Sets the SDK up for the application. */
    public static void a(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Takes the SDK's default settings. */
    public static void b() {
        defaultsApplied = true;
    }

    /** The answer shown when the help did not help. */
    public static void a(String text) {
        noHelpText = text == null ? "" : text;
    }

    /** The thanks shown for a positive rating. */
    public static void b(String text) {
        thanksText = text == null ? "" : text;
    }

    /** The greeting of the feedback screen. */
    public static void c(String text) {
        welcomeText = text == null ? "" : text;
    }

    /** The user's id. */
    public static void e(String uid) {
        userId = uid == null ? "" : uid;
    }

    /** The user's name. */
    public static void d(String name) {
        userName = name == null ? "" : name;
    }

    /** Extra facts about the user (cuid, name, phone) sent with each feedback. */
    public static void a(Map<String, Object> info) {
        synchronized (customInfo) {
            customInfo.clear();
            if (info != null) {
                customInfo.putAll(info);
            }
        }
    }

    /** The user's avatar; null for none. */
    public static void a(Bitmap avatar) {
        userAvatar = avatar;
    }

    /** The Intent of the feedback screen for the given FAQ and feedback channels. */
    public static Intent a(Activity activity, int faqChannel, int feedbackChannel) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(EXTRA_FAQ_CHANNEL, faqChannel);
        intent.putExtra(EXTRA_FEEDBACK_CHANNEL, feedbackChannel);
        return intent;
    }
}
