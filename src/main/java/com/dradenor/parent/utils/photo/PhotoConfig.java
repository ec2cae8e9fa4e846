/*
 * Constants for crop-frame geometry, photo compression and zoom limits. Four of them are read from
 * preferences once, when the class is first initialized. Later changes to those preferences are
 * not seen while the process lives.
 */
package com.dradenor.parent.utils.photo;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.base.CommonPreference;

public class PhotoConfig {
	public static final int CROP_X_SPACE = 0;
	public static final int CROP_Y_SPACE = 0;

	public static final int CROP_TYPED_X_SPACE = 15;
	public static final int CROP_TYPED_Y_SPACE = 50;


	public static final int CROP_TYPED_WIDTH = 100;

    public static final int CROP_CORNER_LENGTH = 15;

    public static final int MIN_CROP_LENGTH = 30;

    public static final int MIN_CROP_WIDTH = 80;

    public static final int EQUAL_RATIO_SIZE = 310;


    public static final int COMPRESS_QUALITY = 70;

    /**
     * 800 * 800 = 640000 pixels, the default area cap in PhotoFileUtils.getCompressedBitmap.
     */
    public static final int COMPRESS_MAX_AREA = (int) Math.pow(800, 2);

    /**
     * Read once at class initialization; being static final, these keep that first value.
     */
    public static final int PHOTO_COMPRESS_QUALITY = PreferenceUtils.getInt(CommonPreference.PICFUSE_PHOTO_QUALITY);
    public static final int PICSEARCH_PHOTO_COMPRESS_QUALITY = PreferenceUtils.getInt(CommonPreference.PICSEARCH_PHOTO_QUALITY);

    public static final int MAX_ORAL_UPLAOD_IMAGE_WIDTH = PreferenceUtils.getInt(CommonPreference.PICFUSE_PHOTO_WIDTH);
    public static final int MAX_SEARCH_UPLAOD_IMAGE_WIDTH = PreferenceUtils.getInt(CommonPreference.PICSEARCH_PHOTO_WIDTH);

    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 5.0f;
}
