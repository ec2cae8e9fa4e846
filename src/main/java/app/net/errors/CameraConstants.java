/*
 * Reads four photo quality and width settings from PreferenceHelper once, when the class is first
 * initialized; because they are static finals, later preference changes are never seen through
 * these fields.
 */
package app.net.errors;

import com.dradenor.parent.base.CommonPreference;

import app.prefs.PreferenceHelper;

public final class CameraConstants {

    public static final int picsearchQuality;
    public static final int picsearchWidth;
    public static final int sdkPicfuseQuality;
    public static final int sdkPicfuseWidth;

    static {
        Math.pow(800.0d, 2.0d);
        sdkPicfuseQuality = PreferenceHelper.getInt(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY);
        picsearchQuality = PreferenceHelper.getInt(CommonPreference.PICSEARCH_PHOTO_QUALITY);
        sdkPicfuseWidth = PreferenceHelper.getInt(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH);
        picsearchWidth = PreferenceHelper.getInt(CommonPreference.PICSEARCH_PHOTO_WIDTH);
    }
}
