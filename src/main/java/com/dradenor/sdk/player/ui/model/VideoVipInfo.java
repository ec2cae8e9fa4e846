/*
 * Holds a title, subtitle, icon, icon id and link in public fields. The constructor sets every
 * string to empty and iconId to 0, so none starts as null.
 */
package com.dradenor.sdk.player.ui.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class VideoVipInfo implements Serializable, INoProguard {
    public int iconId;
    public String title;
    public String icon;
    public String url;
    public String subTitle;

    public VideoVipInfo() {
        iconId = 0;
        title = "";
        icon = "";
        url = "";
        subTitle = "";
    }
}
