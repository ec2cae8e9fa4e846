/*
 * The per-request data that AdRequest implements: context, environment, images, renderer, tag,
 * size and clickable flag. Visibility and the database holder are the only values callers can
 * change.
 */
package com.lorradex.report;

import android.content.Context;

import com.lorradex.media.AdImage;

public interface AdRuntime {
    Context getContext();

    boolean isClickable();

    int getWidth();

    DatabaseHolder getDatabase();

    AdImage getIconImage();

    int getHeight();

    AdImage getCoverImage();

    AdMarker getRenderer();

    AdEnvironment getEnvironment();

    void setVisible(boolean visible);

    AdImage getVideoImage();

    void setDatabase(DatabaseHolder databaseHolder);

    AdImage getBannerImage();

    String getTag();

    AdImage getLogoImage();

    boolean isVisible();
}
