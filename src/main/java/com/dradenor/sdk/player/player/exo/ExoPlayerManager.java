/*
 * Builds ExoPlayer media sources for urls. getMediaSource sets up an HTTP data source factory with
 * the user agent worked out in the constructor and any caller headers. It wraps that in a
 * DefaultDataSource factory so non-http schemes also load, and lets DefaultMediaSourceFactory pick
 * the source type.
 */
package com.dradenor.sdk.player.player.exo;

import android.content.Context;

import android.net.Uri;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import java.util.Map;

import com.meituan.robust.ChangeQuickRedirect;

public final class ExoPlayerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ExoPlayerManager instance;
    public final Context appContext;
    /**
     * Replaced on every getMediaSource call, so it holds the factory of the latest source.
     */
    public DataSource.Factory dataSourceFactory;
    public final String processName;

    public ExoPlayerManager(Context context) {
        // Only the application context is kept, so the manager does not hold an Activity.
        appContext = context.getApplicationContext();
        // The user agent (app name and library version) is resolved once.
        processName = Util.getUserAgent(appContext, appContext.getApplicationInfo().name);
    }

    /**
     * Media source for a url (http(s), file, asset or content); headers go with every http request.
     */
    public MediaSource getMediaSource(String url, Map<String, String> headers) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(processName)
                .setAllowCrossProtocolRedirects(true);
        // Null or empty headers leave the default request properties unset.
        if (headers != null && !headers.isEmpty()) {
            httpFactory.setDefaultRequestProperties(headers);
        }
        dataSourceFactory = new DefaultDataSource.Factory(appContext, httpFactory);
        return new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }
}
