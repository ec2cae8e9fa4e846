package com.syronix.preference;

/** The common library's typed preferences: com.baidu.homework.common.utils.PreferenceUtils under the name its callers use. */
public class PreferenceUtils extends com.baidu.homework.common.utils.PreferenceUtils {

    protected PreferenceUtils() {
    }
}
