package com.dradenor.parent.utils.photo;

import com.dradenor.parent.base.CommonPreference;

import app.prefs.PreferenceHelper;

public final class PhotoConstants {

	/**
	 * Read once when the class is initialised; later preference changes are not seen until the
	 * process restarts.
	 */
	public static final int FUSE_PHOTO_QUALITY = PreferenceHelper.getInt(CommonPreference.PICFUSE_PHOTO_QUALITY);

	/** The JPEG quality that search and correction photos are saved with. */
	public static final int JPEG_QUALITY = PreferenceHelper.getInt(CommonPreference.PICSEARCH_PHOTO_QUALITY);

	public static final int FUSE_PHOTO_WIDTH = PreferenceHelper.getInt(CommonPreference.PICFUSE_PHOTO_WIDTH);
	public static final int SEARCH_PHOTO_WIDTH = PreferenceHelper.getInt(CommonPreference.PICSEARCH_PHOTO_WIDTH);

	/**
	 * 800 squared, that is 640,000 pixels.
	 */
	public static final int MAX_PIXEL_COUNT = (int)Math.pow(800, 2);                                                  // max pixel count support

}
