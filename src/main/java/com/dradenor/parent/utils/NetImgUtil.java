/*
 * Turns an image key into a full image URL with a format suffix. Empty input gives an empty
 * string, and a value starting with "http" is returned unchanged.
 */
package com.dradenor.parent.utils;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.lib.LibPreference;

public class NetImgUtil {

  /**
   * webp is used only above API 17; older devices always get jpg.
   */
  private static final String NEW_SUFFIX_WEBP = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1?"f_webp" : "f_jpg";

  public static String getBigPic(String pic, boolean isUseWebp) {
    String URLS = "https://images.example/%s@%s";
    if (TextUtils.isEmpty(pic)) {
      return "";
    } else if (pic.startsWith("http")) {
      return pic;
    } else {
      return String.format(URLS, new Object[]{pic,
          PreferenceUtils.getBoolean(LibPreference.USE_WEBP) && isUseWebp ?NEW_SUFFIX_WEBP : "f_jpg"});
    }
  }

  public static String getBigPic(String pic) {
    return getBigPic(pic, true);
  }

  public static String getSmallPic(String pic) {
    String URLS_W200 = "https://images.example/%s@s_0,w_200,h_200,%s";
    if (TextUtils.isEmpty(pic)) {
      return "";
    } else if (pic.startsWith("http")) {
      return pic;
    } else {
      // Unlike getBigPic there is no per-call flag here; only the USE_WEBP preference picks the
      // format.
      return String.format(URLS_W200, new Object[]{pic,
          PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ?NEW_SUFFIX_WEBP : "f_jpg"});
    }
  }
}
