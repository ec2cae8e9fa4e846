package tv;

import android.content.Context;

import com.dradenor.infra.commoncore.InitApplication;

/**
 * The distribution channel this build was published through, as the app info reports it.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return InitApplication.getChannel();
    }
}
