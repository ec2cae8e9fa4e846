package tv;

import android.content.Context;

import app.AppHolder;

/** The channel the app was installed from (as the app's start recorded it). */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return AppHolder.getChannel();
    }
}
